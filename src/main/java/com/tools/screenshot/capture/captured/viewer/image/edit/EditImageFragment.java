/*
 * Drives the photo editor screen for the image that its hosting EditImageActivity was started
 * with. onViewCreated builds the PhotoEditor over the layout's PhotoEditorView, fills a horizontal
 * strip with seven tools and routes the toolbar buttons to ClickHandler. onActivityCreated then
 * loads the image with Glide into the editor's source view and registers the back handler.
 * ToolsHelper, ClickHandler and StickerHandler each receive this fragment when they are
 * constructed.
 */
package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tools.screenshot.R;
import com.tools.screenshot.common.fullscreen.FullscreenFragment;

import app.databinding.picker.FileChooser;
import app.shared.android.lib.ui.viewmodel.ViewModelFactory;
import app.tools.screenshot.capture.captured.viewer.image.edit.BackPressCallback;
import app.tools.screenshot.capture.captured.viewer.image.edit.ClickHandler;
import app.tools.screenshot.capture.captured.viewer.image.edit.EditImageViewModel;
import app.tools.screenshot.capture.captured.viewer.image.edit.EditTool;
import app.tools.screenshot.capture.captured.viewer.image.edit.StickerHandler;
import app.tools.screenshot.capture.captured.viewer.image.edit.ToolItem;
import app.tools.screenshot.capture.captured.viewer.image.edit.ToolsHelper;
import app.tools.screenshot.common.fullscreen.FullscreenMode;
import app.tools.screenshot.databinding.FragmentEditImageBinding;

import com.bumptech.glide.Glide;

import ja.burhanrashid52.photoeditor.PhotoEditor;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import util.android.core.helpers.AppHelper;

import java.util.ArrayList;

public class EditImageFragment extends FullscreenFragment<FragmentEditImageBinding> {

    public ViewModelFactory viewModelFactory;
    public FileChooser fileChooser;

    public EditImageViewModel viewModel;

    public PhotoEditor photoEditor;

    /**
     * These helpers are created with the fragment, while photoEditor is still null until
     * onViewCreated, so they can only use it after that point.
     */
    public final ToolsHelper toolsHelper = new ToolsHelper(this);
    public final ClickHandler clickHandler = new ClickHandler(this);
    public final StickerHandler stickerHandler = new StickerHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppHelper.inject(this);
        // Registered with the fragment itself as lifecycle owner, so the callback lasts until the
        // fragment is destroyed; BackPressCallback is given clickHandler.
        getFullscreenActivity()
                .getOnBackPressedDispatcher().addCallback(
                        this,
                        new BackPressCallback(clickHandler, true));
        getFullscreenActivity().setFullscreenMode(FullscreenMode.IMMERSIVE);
        getFullscreenActivity().setFullscreen(false);
        viewModel.attach(this, this);
        // The cast requires the hosting activity to be EditImageActivity, whose args hold the URI.
        // fitCenter scales the whole image to fit inside the source view without cropping.
        Glide.get(getContext()).getRequestManagerRetriever()
                .get(this)
                .load(Uri.parse(((EditImageActivity) requireActivity()).args.getImageUri()))
                .fitCenter()
                .into(binding.photoEditorView.getSource());
    }

    @Override
    public void onFullscreenEntered() {
        binding.bottomBar.performHide();
    }

    @Override
    public void onFullscreenExited() {
        binding.bottomBar.performShow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        PhotoEditorView photoEditorView = binding.photoEditorView;
        PhotoEditor.Builder editorBuilder = new PhotoEditor.Builder(context, photoEditorView);
        // Lets the user resize added text with a pinch gesture.
        editorBuilder.isTextPinchScalable = true;
        photoEditor = editorBuilder.build();

        // Vertical orientation is requested first, then setOrientation sets it to horizontal, giving a
        // horizontal tool strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.toolsRecycler.setLayoutManager(layoutManager);
        // The order here is the on-screen order of the tool strip, left to right.
        ArrayList tools = new ArrayList<>();
        tools.add(new ToolItem(R.drawable.ic_crop_black_24dp, R.string.crop, EditTool.CROP));
        tools.add(new ToolItem(R.drawable.ic_brush_black_24dp, R.string.draw, EditTool.DRAW));
        tools.add(new ToolItem(R.drawable.ic_eraser_black_24dp, R.string.erase, EditTool.ERASE));
        tools.add(new ToolItem(R.drawable.ic_text_fields_black_24dp, R.string.text, EditTool.TEXT));
        tools.add(new ToolItem(R.drawable.ic_insert_emoticon_black_24dp, R.string.stickers, EditTool.EMOTICON));
        tools.add(new ToolItem(R.drawable.ic_photo_filter_black_24dp, R.string.filters, EditTool.FILTERS));
        tools.add(new ToolItem(R.drawable.ic_image_black_24dp, R.string.image, EditTool.IMAGE));
        toolsHelper.adapter.setItems(tools);
        // A tap on a tool item goes to toolsHelper, which receives the clicked view.
        toolsHelper.adapter.itemClickListener = itemView -> toolsHelper.onToolClick(itemView);
        binding.toolsRecycler.setAdapter(toolsHelper.adapter);

        // Close, redo, undo, fullscreen and save all delegate to clickHandler, which receives the
        // pressed button.
        binding.closeButton.setOnClickListener(button -> clickHandler.onCloseClick(button));
        binding.redoButton.setOnClickListener(button -> clickHandler.onRedoClick(button));
        binding.undoButton.setOnClickListener(button -> clickHandler.onUndoClick(button));
        binding.fullscreenButton.setOnClickListener(button -> clickHandler.onFullscreenClick(button));
        binding.saveButton.setOnClickListener(button -> clickHandler.onSaveClick(button));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_edit_image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the IMAGE tool with its request code, so that tool has to ignore
        // codes it did not issue; super is not called.
        EditTool.IMAGE.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = viewModelFactory.get(this, EditImageViewModel.class);
    }
}
