/*
 * Lets the user crop, rotate, flip and reshape one image, then save the crop. onCreate reads the
 * required "image_uri" argument into args and gets the view model. onViewCreated loads that URI
 * into the CropImageView asynchronously and wires the toolbar buttons; the shape and flip buttons
 * open popup menus whose clicks come back to onMenuItemClick. Back press and the exit button share
 * one confirmation whose choices either navigate up or call saveCroppedImage, which hands the
 * cropped bitmap to a save task and reports the result to the view model. Each user action also
 * logs a click event with its own id.
 */
package com.tools.screenshot.capture.captured.viewer.image.crop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.tools.screenshot.R;
import com.tools.screenshot.common.fullscreen.FullscreenFragment;

import app.ui.items.UiItem;
import app.media.task.BitmapSaveTaskFactory;
import app.menu.MenuItemClickAdapter;
import app.menu.MenuPopupHelper;
import app.shared.android.lib.ui.viewmodel.ViewModelFactory;
import app.tools.screenshot.capture.captured.viewer.image.crop.CropImageArgs;
import app.tools.screenshot.capture.captured.viewer.image.crop.CropImageViewModel;
import app.tools.screenshot.common.fullscreen.FullscreenMode;
import app.tools.screenshot.databinding.FragmentCropImageBinding;
import timber.log.Timber;
import util.android.core.helpers.AppHelper;

public class CropImageFragment extends FullscreenFragment<FragmentCropImageBinding>
        implements MenuItem.OnMenuItemClickListener, CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

    public ViewModelFactory viewModelFactory;

    public CropImageArgs args;
    public CropImageViewModel viewModel;

    /**
     * Registered in onActivityCreated against the view lifecycle owner, so it is removed when the
     * view is destroyed; while it is active, a back press asks for confirmation instead of leaving
     * directly.
     */
    public final OnBackPressedCallback backPressCallback =
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    handleBack(CropImageFragment.this);
                }
            };

    /**
     * Same dialog as confirmExit, but static so the back callback can pass the fragment
     * explicitly; one choice navigates up without saving, the other saves the crop.
     */
    public static void handleBack(CropImageFragment fragment) {
        AppHelper.confirmExit(
                fragment.requireContext(),
                (dialog, which) -> NavHostFragment.findNavController(fragment).navigateUp(),
                (dialog, which) -> fragment.saveCroppedImage());
    }

    public static void rotateImage(CropImageView imageView, View rotateImageButton) {
        // Each press adds 90 degrees, so four presses return the image to its starting
        // orientation.
        imageView.rotateImage(90);
        Context context = rotateImageButton.getContext();
        UiItem item = UiItem.button();
        item.id = "rotate_image_crop";
        AppHelper.logClick(context, item);
    }

    /**
     * Computes the next guidelines mode without applying it. ON becomes ON_TOUCH, and any other
     * mode, including OFF, becomes ON, so repeated presses alternate between ON and ON_TOUCH.
     */
    public final CropImageView.Guidelines toggleGuidelines() {
        CropImageView.Guidelines guidelines = binding.cropImageView.getGuidelines();
        return guidelines == CropImageView.Guidelines.ON
                ? CropImageView.Guidelines.ON_TOUCH
                : CropImageView.Guidelines.ON;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppHelper.inject(this);
        // Starts outside fullscreen; entering it later through the fullscreen button hides the
        // bottom bar via onFullscreenEntered.
        getFullscreenActivity().setFullscreenMode(FullscreenMode.IMMERSIVE);
        getFullscreenActivity().setFullscreen(false);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
        // viewModel was assigned in onCreate, which runs before this callback.
        viewModel.attach(this, this);
    }

    @Override
    public void onFullscreenEntered() {
        binding.bottomBar.performHide();
    }

    @Override
    public void onFullscreenExited() {
        binding.bottomBar.performShow();
    }

    public void cycleGuidelines(CropImageView imageView, View guidelinesButton) {
        CropImageView.Guidelines newValue = toggleGuidelines();
        imageView.setGuidelines(newValue);
        Context context = guidelinesButton.getContext();
        UiItem item = UiItem.button();
        // The enum name is appended, e.g. switching to ON_TOUCH logs "crop_guidelines_ON_TOUCH".
        item.id = "crop_guidelines_" + newValue;
        AppHelper.logClick(context, item);
    }

    public void onSaveClick(View view) {
        // The save runs asynchronously, so the click is logged without waiting for it to finish.
        saveCroppedImage();
        Context context = view.getContext();
        UiItem item = UiItem.button();
        item.id = "save_cropped_image";
        AppHelper.logClick(context, item);
    }

    public void onExitClick(View view) {
        confirmExit();
        Context context = view.getContext();
        UiItem item = UiItem.button();
        item.id = "exit_crop_image";
        AppHelper.logClick(context, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are unpacked by hand. A missing bundle, a missing key or a null value each
        // throws, so the fragment cannot be created without an image URI.
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        CropImageArgs cropImageArgs = new CropImageArgs();
        arguments.setClassLoader(CropImageArgs.class.getClassLoader());
        if (!arguments.containsKey("image_uri")) {
            throw new IllegalArgumentException("Required argument \"image_uri\" is missing and does not have an android:defaultValue");
        }
        String imageUri = arguments.getString("image_uri");
        if (imageUri == null) {
            throw new IllegalArgumentException("Argument \"image_uri\" is marked as non-null but was passed a null value.");
        }
        cropImageArgs.arguments.put("image_uri", imageUri);
        args = cropImageArgs;
        viewModel = viewModelFactory.get(this, CropImageViewModel.class);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_crop_image;
    }

    public void saveCroppedImage() {
        BitmapSaveTaskFactory taskFactory = viewModel.bitmapSaveTaskFactory;
        String name = AppHelper.newImageName();
        // getCroppedImage builds the bitmap on the calling thread from the view's current crop
        // state. The continuation runs on the UI thread and only when the save task succeeds,
        // passing the task's result to viewModel.onImageSaved; a failed save reaches no handler
        // here.
        taskFactory.create(binding.cropImageView.getCroppedImage(), name).toFuture().onSuccess(result -> viewModel.onImageSaved(result.getResult()), bolts.Task.UI_THREAD_EXECUTOR);
    }

    public final void showShapeMenu(View cropShapeButton) {
        Context context = cropShapeButton.getContext();
        UiItem item = UiItem.button();
        item.id = "select_crop_shape";
        AppHelper.logClick(context, item);
        // A new popup helper is built on every press; MenuItemClickAdapter forwards the chosen
        // item to this fragment's onMenuItemClick.
        MenuPopupHelper shapeMenu = new MenuPopupHelper(R.menu.crop_shape);
        shapeMenu.callback = new MenuItemClickAdapter(shapeMenu, this);
        shapeMenu.showMenu(
                cropShapeButton, ContextCompat.getColor(requireContext(), R.color.materialIcon));
    }

    public final void showFlipMenu(View flipButton) {
        Context context = flipButton.getContext();
        UiItem item = UiItem.button();
        item.id = "flip_image_crop";
        AppHelper.logClick(context, item);
        MenuPopupHelper flipMenu = new MenuPopupHelper(R.menu.crop_flip_menu);
        flipMenu.callback = new MenuItemClickAdapter(flipMenu, this);
        flipMenu.showMenu(
                flipButton, ContextCompat.getColor(requireContext(), R.color.materialIcon));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles items from both the shape and flip menus, since both popups route here. Each
        // known id applies its change and logs a menu-item click. Unmatched ids fall through and
        // still return true, so the click counts as consumed either way.
        final int id = item.getItemId();
        if (id == R.id.crop_circle) {
            binding.cropImageView.setCropShape(CropImageView.CropShape.OVAL);
            Context context = requireContext();
            UiItem uiItem = UiItem.menuItem();
            uiItem.id = "crop_shape_oval";
            AppHelper.logClick(context, uiItem);
            return true;
        } else if (id == R.id.crop_rectangle) {
            binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            Context context = requireContext();
            UiItem uiItem = UiItem.menuItem();
            uiItem.id = "crop_shape_rect";
            AppHelper.logClick(context, uiItem);
            return true;
        } else if (id == R.id.crop_image_menu_flip_horizontally) {
            CropImageView imageView = binding.cropImageView;
            // toggle the horizontal flip flag and redraw
            imageView.flipImageHorizontally();
            Context context = requireContext();
            UiItem uiItem = UiItem.menuItem();
            uiItem.id = "flip_image_horizontal_crop";
            AppHelper.logClick(context, uiItem);
            return true;
        } else if (id == R.id.crop_image_menu_flip_vertically) {
            CropImageView imageView = binding.cropImageView;
            // toggle the vertical flip flag and redraw
            imageView.flipImageVertically();
            Context context = requireContext();
            UiItem uiItem = UiItem.menuItem();
            uiItem.id = "flip_image_vertical_crop";
            AppHelper.logClick(context, uiItem);
            return true;
        }
        return true;
    }

    /**
     * Instance form of handleBack, used by the exit button.
     */
    public final void confirmExit() {
        AppHelper.confirmExit(
                requireContext(),
                (dialog, which) -> NavHostFragment.findNavController(this).navigateUp(),
                (dialog, which) -> this.saveCroppedImage());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CropImageView imageView = binding.cropImageView;
        // Loading is asynchronous; the completion listener set on the next line reports load
        // errors. The URI comes from args, which onCreate filled.
        imageView.setImageUriAsync(Uri.parse(args.getImageUri()));
        imageView.setOnSetImageUriCompleteListener(this);
        imageView.setOnCropImageCompleteListener(this);

        binding.fullscreenButton.setOnClickListener(fullscreenButton -> {
            // Entering fullscreen triggers onFullscreenEntered, which hides the bottom bar that
            // holds these buttons.
            getFullscreenActivity().setFullscreen(true);
        });

        binding.rotateButton.setOnClickListener(
                rotateButton -> CropImageFragment.rotateImage(imageView, rotateButton));

        binding.flipButton.setOnClickListener(this::showFlipMenu);
        binding.shapeButton.setOnClickListener(this::showShapeMenu);

        binding.guidelinesButton.setOnClickListener(
                guidelinesButton -> cycleGuidelines(imageView, guidelinesButton));
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.exitButton.setOnClickListener(this::onExitClick);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // A failed load is only logged with its URI; the user is not told here.
        if (error != null) {
            Timber.e(error, "Cannot load %s", uri);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
    }
}
