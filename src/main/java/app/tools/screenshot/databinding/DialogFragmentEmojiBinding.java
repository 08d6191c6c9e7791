/*
 * Abstract data-binding class exposing the emoji dialog's list; its constructor hands the binding
 * component, root view and local field count to ViewDataBinding.
 */
package app.tools.screenshot.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout dialog_fragment_emoji, with the views the code reads.
 */
public abstract class DialogFragmentEmojiBinding extends ViewDataBinding {
    public final RecyclerView emojiList;

    protected DialogFragmentEmojiBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView emojiList) {
        super(bindingComponent, root, localFieldCount);
        this.emojiList = emojiList;
    }
}
