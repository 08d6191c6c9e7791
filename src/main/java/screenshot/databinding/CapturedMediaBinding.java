package screenshot.databinding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_captured_media, with the views the code reads.
 */
public abstract class CapturedMediaBinding extends ViewDataBinding {
    public final CoordinatorLayout contentLayout;

    protected CapturedMediaBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }
}
