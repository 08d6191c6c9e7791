/*
 * Declares the fragment_captured_media binding. It holds the banner container, the content layout
 * and the capture button, all passed in by the concrete binding.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Binding of layout fragment_captured_media, with the views the code reads.
 */
public abstract class CapturedMediaBinding extends ViewDataBinding {
    public final LinearLayout bannerContainer;
    public final CoordinatorLayout contentLayout;
    public final ExtendedFloatingActionButton startCapture;

    protected CapturedMediaBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout bannerContainer, CoordinatorLayout contentLayout,
            ExtendedFloatingActionButton startCapture) {
        // localFieldCount goes straight to ViewDataBinding; the three views are kept as final
        // fields for callers to read.
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.contentLayout = contentLayout;
        this.startCapture = startCapture;
    }
}
