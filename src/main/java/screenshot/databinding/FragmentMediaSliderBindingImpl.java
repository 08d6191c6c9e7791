/*
 * Finds seven views of the media slider layout by id and hands them to the shared
 * MediaSliderBinding parent. Nothing is bound to data: setVariable keeps nothing and
 * executeBindings only clears the dirty flag. The constructor fills the view array, tags the root
 * and requests the first rebind, in that order.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import app.screenshot.core.databinding.MediaSliderBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.tools.screenshot.R;

/**
 * Binding of layout fragment_media_slider as the binding compiler writes it: views found by
 * id, no variables.
 */
public class FragmentMediaSliderBindingImpl extends MediaSliderBinding {
    /**
     * Slots 1 to 7 follow these ids; together with the root in slot 0, that gives the size 8
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.delete_button, 1);
        sViewsWithIds.put(R.id.edit_button, 2);
        sViewsWithIds.put(R.id.loading_indicator, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.share_button, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    /**
     * Starts with every bit set so the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMediaSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentMediaSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id was given above and must line up with the parent
        // constructor's parameter order; the 0 means no local fields are observed.
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (Button) bindings[2],
                (BottomAppBar) bindings[3],
                (AppBarLayout) bindings[4],
                (Button) bindings[5],
                (Toolbar) bindings[6],
                (ViewPager) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after the root is tagged, so the rebind it schedules sees a fully built
        // binding.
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
