/*
 * Binds one tool entry in the image editor's option list. setVariable stores the ToolItem and
 * schedules a rebind, and executeBindings copies the item's icon and title resource ids into the
 * two views found by id.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tools.screenshot.capture.captured.viewer.image.edit.ToolItem;
import com.tools.screenshot.R;

/**
 * Binding of layout item_edit_image_option as the binding compiler writes it: the icon and title
 * of variable "item" (id 2), a ToolItem.
 */
public class ItemEditImageOptionBindingImpl extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    private final ImageView mboundView1;
    private final TextView mboundView2;
    private ToolItem mItem;
    /**
     * Bit 0x1 marks the item as changed and bit 0x2 marks a full invalidation. The all-ones start
     * value keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemEditImageOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemEditImageOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses bit 0x2 so a full invalidation stays distinct from the item bit 0x1.
        synchronized (this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is taken. Any other id returns false and leaves the item alone, and a value
        // that is not a ToolItem fails the cast with ClassCastException.
        if (2 == variableId) {
            mItem = (ToolItem) variable;
            synchronized (this) { mDirtyFlags |= 0x1L; }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so every pass rewrites both views. With a null
        // item, neither view is touched, and each keeps what it showed before.
        synchronized (this) { mDirtyFlags = 0; }
        if (mItem != null) {
            mboundView1.setImageResource(mItem.iconRes);
            mboundView2.setText(mItem.titleRes);
        }
    }
}
