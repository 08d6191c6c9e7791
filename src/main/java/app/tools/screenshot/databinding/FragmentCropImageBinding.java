/*
 * Holds the crop screen's views as final fields, set once by the protected constructor after
 * ViewDataBinding receives the binding component, root view and local field count; subclasses
 * supply the views they find.
 */
package app.tools.screenshot.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binding of layout fragment_crop_image, with the views the code reads.
 */
public abstract class FragmentCropImageBinding extends ViewDataBinding {
    public final BottomAppBar bottomBar;
    /**
     * The cropper library's view that displays and crops the image.
     */
    public final CropImageView cropImageView;
    /**
     * These buttons are plain Buttons; nothing in this class wires their clicks.
     */
    public final Button exitButton;
    public final Button flipButton;
    public final Button fullscreenButton;
    public final Button guidelinesButton;
    public final Button rotateButton;
    public final Button saveButton;
    public final Button shapeButton;

    protected FragmentCropImageBinding(Object bindingComponent, View root, int localFieldCount,
            BottomAppBar bottomBar,
            CropImageView cropImageView,
            Button exitButton,
            Button flipButton,
            Button fullscreenButton,
            Button guidelinesButton,
            Button rotateButton,
            Button saveButton,
            Button shapeButton) {
        // Each view argument lands in the field of the same name, and the arguments follow the
        // alphabetical field order; swapping two Buttons would still compile but bind the wrong
        // views.
        super(bindingComponent, root, localFieldCount);
        this.bottomBar = bottomBar;
        this.cropImageView = cropImageView;
        this.exitButton = exitButton;
        this.flipButton = flipButton;
        this.fullscreenButton = fullscreenButton;
        this.guidelinesButton = guidelinesButton;
        this.rotateButton = rotateButton;
        this.saveButton = saveButton;
        this.shapeButton = shapeButton;
    }
}
