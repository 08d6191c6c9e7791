/*
 * Binds fragment_crop_image into FragmentCropImageBinding. Ten slots are mapped: the root in slot
 * 0 and nine views by id, namely the bottom bar, the crop view and seven buttons. The root's tag
 * is cleared, the binding is stored on it and a rebind is requested. Since no value is bound, a
 * rebind only resets the dirty flag.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import app.tools.screenshot.databinding.FragmentCropImageBinding;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tools.screenshot.R;

/**
 * Binding of layout fragment_crop_image as the binding compiler writes it: views found by
 * id, no variables.
 */
public class FragmentCropImageBindingImpl extends FragmentCropImageBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must equal the index cast for that view in the private constructor,
        // from 1 for the bottom bar to 9 for the shape button.
        sViewsWithIds.put(R.id.bottom_bar, 1);
        sViewsWithIds.put(R.id.crop_image_view, 2);
        sViewsWithIds.put(R.id.exit_button, 3);
        sViewsWithIds.put(R.id.flip_button, 4);
        sViewsWithIds.put(R.id.fullscreen_button, 5);
        sViewsWithIds.put(R.id.guidelines_button, 6);
        sViewsWithIds.put(R.id.rotate_button, 7);
        sViewsWithIds.put(R.id.save_button, 8);
        sViewsWithIds.put(R.id.shape_button, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCropImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 10 is the root slot plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentCropImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is not kept as a field; the constructor only clears its tag, and the
        // base class gets the nine views found by id.
        super(bindingComponent, root, 0,
                (BottomAppBar) bindings[1],
                (CropImageView) bindings[2],
                (Button) bindings[3],
                (Button) bindings[4],
                (Button) bindings[5],
                (Button) bindings[6],
                (Button) bindings[7],
                (Button) bindings[8],
                (Button) bindings[9]);
        ((View) bindings[0]).setTag(null);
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
