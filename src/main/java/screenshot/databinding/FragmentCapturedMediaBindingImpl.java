/*
 * Binds fragment_captured_media into CapturedMediaBinding. Three slots are mapped: the root
 * CoordinatorLayout in slot 0, and the banner container and capture button by id. The root's tag
 * is then cleared and a rebind is requested. With no variables, a rebind only clears the dirty
 * flag.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.R;

/**
 * Binding of layout fragment_captured_media as the binding compiler writes it: views found by
 * id, no variables.
 */
public class FragmentCapturedMediaBindingImpl extends CapturedMediaBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 must match the casts below: the banner container and the start button.
        sViewsWithIds.put(R.id.banner_container, 1);
        sViewsWithIds.put(R.id.start_capture, 2);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCapturedMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentCapturedMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder the slots to fit the base constructor's parameters: slot 1, then slot
        // 0, then slot 2.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (ExtendedFloatingActionButton) bindings[2]);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
