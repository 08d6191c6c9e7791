/*
 * Binds dialog_fragment_emoji, whose root is the RecyclerView passed to DialogFragmentEmojiBinding
 * as emojiList. One slot is mapped, the list's tag is cleared and the binding is stored on the
 * root. The rebind it then requests only clears the dirty flag.
 */
package screenshot.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.tools.screenshot.databinding.DialogFragmentEmojiBinding;

/**
 * Binding of layout dialog_fragment_emoji as the binding compiler writes it: views found by
 * id, no variables.
 */
public class DialogFragmentEmojiBindingImpl extends DialogFragmentEmojiBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogFragmentEmojiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id table is passed, so the single slot holds only the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DialogFragmentEmojiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[0]);
        this.emojiList.setTag(null);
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
