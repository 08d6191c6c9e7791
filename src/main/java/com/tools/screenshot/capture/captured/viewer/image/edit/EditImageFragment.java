package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tools.screenshot.R;
import com.tools.screenshot.common.fullscreen.FullscreenFragment;

import app.shared.android.lib.ui.chooser.FileChooser;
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

import d.d.a.c_2;
import d.d.a.i_2;

import g.a.a.m_2;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import util.android.core.helpers.AppHelper;

import java.util.ArrayList;

/**
 * Editor screen; tool list, click and sticker handling live in helper objects that hold this
 * fragment.
 */
public class EditImageFragment extends FullscreenFragment<FragmentEditImageBinding> {

    public ViewModelFactory viewModelProvider;
    public FileChooser editorHelper;

    public EditImageViewModel viewModel;

    public m_2 photoEditor;

    public final ToolsHelper toolsHelper = new ToolsHelper(this);
    public final ClickHandler clickHandler = new ClickHandler(this);
    public final StickerHandler stickerHandler = new StickerHandler(this);

    /**
     * Injection first: viewModel and the rest are null until then.
     */
    @Override
    public void U(Bundle savedInstanceState) {
        // mark the lifecycle callback as handled
        G = true;
        AppHelper.inject(this);
        ClickHandler clickHandler = this.clickHandler;
        // Back presses are registered on the activity but tied to this fragment's lifecycle
        // through the handler.
        clickHandler.fragment
                .getFullscreenActivity()
                .h.a(
                        clickHandler.fragment,
                        new BackPressCallback(clickHandler, true));
        getFullscreenActivity().setFullscreenMode(FullscreenMode.IMMERSIVE);
        getFullscreenActivity().setFullscreen(false);
        viewModel.attach(this, this);
        ((i_2) c_2.c(z())
                .g(this)
                .m(Uri.parse(((EditImageActivity) B0()).args.getImageUri()))
                .i())
                .G(binding.photoEditorView.getSource());
    }

    @Override
    public void onFullscreenEntered() {
        binding.bottomBar.I();
    }

    @Override
    public void onFullscreenExited() {
        binding.bottomBar.J();
    }

    @Override
    public void u0(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        PhotoEditorView photoEditorView = binding.photoEditorView;
        m_2.b_2 viewBuilder = new m_2.b_2(context, photoEditorView);
        // Builder option set before the editor is built; later changes have no effect.
        viewBuilder.e = true;
        photoEditor = new m_2(viewBuilder, null);

        ToolsHelper toolsHelper = this.toolsHelper;
        toolsHelper.fragment.C0();
        // Vertical orientation is requested first, then A1(0) sets it to horizontal, giving a
        // horizontal tool strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
        layoutManager.A1(0);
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
    public void V(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the IMAGE tool, which must ignore request codes that
        // aren't its own.
        EditTool.IMAGE.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        viewModel = viewModelProvider.get(this, EditImageViewModel.class);
    }
}
