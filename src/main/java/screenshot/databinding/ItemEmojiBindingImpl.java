/*
 * Shows one emoji in the root TextView. setVariable stores the item and sets bit 0x1, and
 * executeBindings writes the text when that bit or the invalidation bit 0x2 is set.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tools.screenshot.capture.captured.viewer.image.edit.EmojiItem;

/**
 * Binding of layout item_emoji as the binding compiler writes it: the root TextView shows the
 * emoji of variable "item" (id 2, the id EmojiDialog gives its adapter).
 */
public class ItemEmojiBindingImpl extends ViewDataBinding {
    private final TextView mboundView0;
    private EmojiItem mItem;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemEmojiBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemEmojiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root is itself the bound view, so slot 0 of the one-slot array is kept as a field.
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            mItem = (EmojiItem) variable;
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
        long dirtyFlags;
        // Reads and clears the flags in one locked step. An item set after this point raises bit
        // 0x1 again and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2. The text is
        // therefore set even before an item arrives, to null while mItem is null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundView0, mItem != null ? mItem.emoji : null);
        }
    }
}
