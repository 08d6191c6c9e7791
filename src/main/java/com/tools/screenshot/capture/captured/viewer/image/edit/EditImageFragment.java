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
import app.ui.recycler.BindingAdapter;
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
import com.bumptech.glide.RequestBuilder;

import ja.burhanrashid52.photoeditor.PhotoEditor;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import util.android.core.helpers.AppHelper;

import java.util.ArrayList;

/**
 * Editor screen; tool list, click and sticker handling live in helper objects that hold this
 * fragment.
 */
public class EditImageFragment extends FullscreenFragment<FragmentEditImageBinding> {

    public ViewModelFactory viewModelFactory;
    public FileChooser fileChooser;

    public EditImageViewModel viewModel;

    public PhotoEditor photoEditor;

    public final ToolsHelper toolsHelper = new ToolsHelper(this);
    public final ClickHandler clickHandler = new ClickHandler(this);
    public final StickerHandler stickerHandler = new StickerHandler(this);

    /**
     * Injection first: viewModel and the rest are null until then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mark the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);
        AppHelper.inject(this);
        ClickHandler clickHandler = this.clickHandler;
        // Back presses are registered on the activity but tied to this fragment's lifecycle
        // through the handler.
        clickHandler.fragment
                .getFullscreenActivity()
                .getOnBackPressedDispatcher().addCallback(
                        clickHandler.fragment,
                        new BackPressCallback(clickHandler, true));
        getFullscreenActivity().setFullscreenMode(FullscreenMode.IMMERSIVE);
        getFullscreenActivity().setFullscreen(false);
        viewModel.attach(this, this);
        ((RequestBuilder) Glide.get(getContext()).getRequestManagerRetriever()
                .get(this)
                .load(Uri.parse(((EditImageActivity) requireActivity()).args.getImageUri()))
                .fitCenter())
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
        PhotoEditor.Builder viewBuilder = new PhotoEditor.Builder(context, photoEditorView);
        // Builder option set before the editor is built; later changes have no effect.
        viewBuilder.isTextPinchScalable = true;
        photoEditor = viewBuilder.build();

        ToolsHelper toolsHelper = this.toolsHelper;
        toolsHelper.fragment.requireContext();
        // Vertical orientation is requested first, then A1(0) sets it to horizontal, giving a
        // horizontal tool strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(toolsHelper.fragment.requireContext(), 1, false);
        layoutManager.setOrientation(0);
        toolsHelper.fragment.binding.toolsRecycler.setLayoutManager(layoutManager);
        BindingAdapter adapter = toolsHelper.adapter;
        // Order here is the order the tools appear in the strip.
        ArrayList list = new ArrayList<>();
        list.add(new ToolItem(R.drawable.ic_crop_black_24dp, R.string.crop, EditTool.CROP));
        list.add(new ToolItem(R.drawable.ic_brush_black_24dp, R.string.draw, EditTool.DRAW));
        list.add(new ToolItem(R.drawable.ic_eraser_black_24dp, R.string.erase, EditTool.ERASE));
        list.add(new ToolItem(R.drawable.ic_text_fields_black_24dp, R.string.text, EditTool.TEXT));
        list.add(new ToolItem(R.drawable.ic_insert_emoticon_black_24dp, R.string.stickers, EditTool.EMOTICON));
        list.add(new ToolItem(R.drawable.ic_photo_filter_black_24dp, R.string.filters, EditTool.FILTERS));
        list.add(new ToolItem(R.drawable.ic_image_black_24dp, R.string.image, EditTool.IMAGE));
        adapter.setItems(list);
        toolsHelper.adapter.itemClickListener = itemView -> toolsHelper.onToolClick(itemView);
        toolsHelper.fragment.binding.toolsRecycler.setAdapter(toolsHelper.adapter);

        ClickHandler clickHandler = this.clickHandler;
        clickHandler.fragment.binding.closeButton.setOnClickListener(button -> clickHandler.onCloseClick(button));
        clickHandler.fragment.binding.redoButton.setOnClickListener(button -> clickHandler.onRedoClick(button));
        clickHandler.fragment.binding.undoButton.setOnClickListener(button -> clickHandler.onUndoClick(button));
        clickHandler.fragment.binding.fullscreenButton.setOnClickListener(button -> clickHandler.onFullscreenClick(button));
        clickHandler.fragment.binding.saveButton.setOnClickListener(button -> clickHandler.onSaveClick(button));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_edit_image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the IMAGE tool, which must ignore request codes that
        // aren't its own.
        EditTool.IMAGE.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = viewModelFactory.get(this, EditImageViewModel.class);
    }
}
