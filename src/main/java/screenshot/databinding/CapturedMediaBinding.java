package screenshot.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_captured_media, with the views the code reads.
 */
public abstract class CapturedMediaBinding extends ViewDataBinding {
    public final LinearLayout bannerContainer;
    public final CoordinatorLayout contentLayout;

    protected CapturedMediaBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout bannerContainer, CoordinatorLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.contentLayout = contentLayout;
    }
}
