/*
 * Finds eight views of the edit-image layout by id once, at construction, and passes them to the
 * parent binding. There are no variables and no observed fields, so a rebind only clears the dirty
 * flag. Construction maps the views, tags the root and then calls invalidateAll to schedule the
 * first pass.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.tools.screenshot.databinding.FragmentEditImageBinding;
import com.google.android.material.bottomappbar.BottomAppBar;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import com.tools.screenshot.R;

/**
 * Binding of layout fragment_edit_image as the binding compiler writes it: views found by
 * id, no variables.
 */
public class FragmentEditImageBindingImpl extends FragmentEditImageBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so these ids take slots 1 to 8 and the array size passed below is 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottom_bar, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.fullscreen_button, 3);
        sViewsWithIds.put(R.id.photo_editor_view, 4);
        sViewsWithIds.put(R.id.redo_button, 5);
        sViewsWithIds.put(R.id.save_button, 6);
        sViewsWithIds.put(R.id.tools_recycler, 7);
        sViewsWithIds.put(R.id.undo_button, 8);
    }

    /**
     * Every bit starts set, so hasPendingBindings is true until the first executeBindings;
     * invalidateAll then narrows the value to bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEditImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentEditImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots 1 to 8 in the order of the parent constructor's parameters, so
        // renumbering a slot above means reordering here. The 0 is the count of observed local
        // fields.
        super(bindingComponent, root, 0,
                (BottomAppBar) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3],
                (PhotoEditorView) bindings[4],
                (Button) bindings[5],
                (Button) bindings[6],
                (RecyclerView) bindings[7],
                (Button) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag so it can be looked up again from the view.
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
