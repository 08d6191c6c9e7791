/*
 * Declares the fragment_about binding, which exposes its root LinearLayout as the final field
 * container, set by the concrete binding.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_about, with the views the code reads.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
    public final LinearLayout container;

    protected FragmentAboutBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
