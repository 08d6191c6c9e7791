/*
 * Inflates dialog_fragment_text_attributes and keeps its root and edit_text view as fields, read
 * directly by callers.
 */
package app.screenshot.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tools.screenshot.R;

/**
 * View binding of layout dialog_fragment_text_attributes, with the views the code reads.
 */
public final class DialogFragmentTextAttributesBinding {
    public final LinearLayout root;
    public final EditText editText;

    private DialogFragmentTextAttributesBinding(LinearLayout root) {
        this.root = root;
        this.editText = root.findViewById(R.id.edit_text);
    }

    public static DialogFragmentTextAttributesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the root's layout params resolve against it; the
        // root is then attached by hand below.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_fragment_text_attributes, parent, false);
        // When attachToParent is true, parent must not be null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogFragmentTextAttributesBinding(root);
    }
}
