/*
 * Holds the editor screen's views as final fields, assigned once in the protected constructor
 * after ViewDataBinding takes the binding component, root view and local field count.
 */
package app.tools.screenshot.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomappbar.BottomAppBar;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Binding of layout fragment_edit_image, with the views the code reads.
 */
public abstract class FragmentEditImageBinding extends ViewDataBinding {
    public final BottomAppBar bottomBar;
    public final Button closeButton;
    public final Button fullscreenButton;
    /**
     * The PhotoEditor library's view that shows the image being edited.
     */
    public final PhotoEditorView photoEditorView;
    public final Button redoButton;
    public final Button saveButton;
    /**
     * ToolsHelper resolves tapped tool rows against this recycler.
     */
    public final RecyclerView toolsRecycler;
    public final Button undoButton;

    /**
     * View arguments come in alphabetical field order; five are Buttons, so a swap among them
     * still compiles but binds the wrong view.
     */
    protected FragmentEditImageBinding(Object bindingComponent, View root, int localFieldCount,
            BottomAppBar bottomBar,
            Button closeButton,
            Button fullscreenButton,
            PhotoEditorView photoEditorView,
            Button redoButton,
            Button saveButton,
            RecyclerView toolsRecycler,
            Button undoButton) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
        this.fullscreenButton = fullscreenButton;
        this.photoEditorView = photoEditorView;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.toolsRecycler = toolsRecycler;
        this.undoButton = undoButton;
    }
}
