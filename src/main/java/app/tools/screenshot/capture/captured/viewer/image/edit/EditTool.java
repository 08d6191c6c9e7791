/*
 * Each constant implements select, which works on the fragment's photo editor and view model and
 * either changes the editor at once or opens a dialog or screen whose result does. Only IMAGE
 * overrides handleActivityResult, where it checks REQUEST_PICK_IMAGE before adding the picked
 * picture. Dialogs go to the fragment's child fragment manager, tagged with the constant's name.
 */
package app.tools.screenshot.capture.captured.viewer.image.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageActivity;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;
import com.tools.screenshot.capture.captured.viewer.image.edit.EmojiDialog;
import com.tools.screenshot.capture.captured.viewer.image.edit.TextAttributesDialog;
import com.tools.screenshot.common.BrushAttributesDialog;

import app.ui.recycler.SectionedAdapter;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import timber.log.Timber;

import java.io.InputStream;
import java.util.Arrays;

/**
 * The editor's tools, in the order of the tool strip; selecting one acts on the editor.
 */
public enum EditTool {
  /** Opens the crop screen on the edited image. */
  CROP {
    @Override
    public void select(EditImageFragment fragment) {
      Bundle args = new Bundle();
      // The Uri travels under the same "image_uri" key that CropImageArgs reads; the hosting
      // activity must be an EditImageActivity or this cast throws.
      args.putString("image_uri", ((EditImageActivity) fragment.requireActivity()).args.getImageUri());
      NavHostFragment.findNavController(fragment).navigate(R.id.crop_image, args);
    }
  },
  /** Turns the brush on and lets the user set its size, colour and opacity. */
  DRAW {
    @Override
    public void select(EditImageFragment fragment) {
      // Brush mode is on as soon as the tool is chosen, even if the dialog is then dismissed
      // without a change.
      fragment.photoEditor.setBrushDrawingMode(true);
      BrushAttributesDialog dialog = new BrushAttributesDialog();
      dialog.brushAttributes = fragment.viewModel.brushAttributes;
      // Each report from the dialog applies size, colour and opacity to the editor together.
      dialog.attributesListener = attributes -> {
        fragment.photoEditor.setBrushSize(attributes.getSize());
        fragment.photoEditor.setBrushColor(attributes.getColor());
        fragment.photoEditor.setOpacity(attributes.getOpacityPercentage());
      };
      dialog.show(fragment.getChildFragmentManager(), name());
    }
  },
  ERASE {
    @Override
    public void select(EditImageFragment fragment) {
      fragment.photoEditor.brushEraser();
    }
  },
  /** Adds a text in the colour and opacity chosen in the dialog. */
  TEXT {
    @Override
    public void select(EditImageFragment fragment) {
      TextAttributesDialog dialog = new TextAttributesDialog();
      dialog.textAttributes = fragment.viewModel.textAttributes;
      // getText is an Optional; an absent text is added as an empty string.
      dialog.listener = attributes ->
          fragment.photoEditor.addText(attributes.getText().or(""), attributes.getOpacityColor());
      dialog.show(fragment.getChildFragmentManager(), name());
    }
  },
  EMOTICON {
    @Override
    public void select(EditImageFragment fragment) {
      EmojiDialog dialog = new EmojiDialog();
      // The fragment's StickerHandler adds the chosen emoji to the image.
      dialog.listener = fragment.stickerHandler;
      dialog.show(fragment.getChildFragmentManager(), name());
    }
  },
  /** Lists the photo filters (item_filter rows); a tap applies one. */
  FILTERS {
    @Override
    public void select(EditImageFragment fragment) {
      RecyclerView list = new RecyclerView(fragment.requireContext());
      list.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
      SectionedAdapter adapter = SectionedAdapter.create(R.layout.item_filter, 2);
      // The list holds every PhotoFilter in declaration order.
      adapter.setItems(Arrays.asList(PhotoFilter.values()));
      // The dialog is built before the click listener so the listener can dismiss it; every tap
      // closes it, and a filter is applied only when the tapped view maps to an item.
      AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext()).setView(list).create();
      adapter.itemClickListener = view -> {
        Optional<PhotoFilter> filter = adapter.findItemForView(view, list);
        if (filter.isPresent()) {
          fragment.photoEditor.setFilterEffect(filter.get());
        }
        dialog.dismiss();
      };
      list.setAdapter(adapter);
      dialog.show();
    }
  },
  /** Picks an image and adds it on top of the edited one. */
  IMAGE {
    @Override
    public void select(EditImageFragment fragment) {
      fragment.startActivityForResult(
          new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    @Override
    public void handleActivityResult(EditImageFragment fragment, int requestCode, int resultCode, Intent data) {
      // Results for other requests, cancelled picks and empty data are ignored.
      if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
        return;
      }
      // try-with-resources closes the stream; decodeStream gives null for content it cannot
      // decode, and that case adds nothing.
      try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(data.getData())) {
        Bitmap image = BitmapFactory.decodeStream(in);
        if (image != null) {
          fragment.photoEditor.addImage(image);
        }
      } catch (Exception e) {
        // Any failure, such as a Uri that cannot be opened, is only logged and leaves the image as
        // it was.
        Timber.e(e, "Cannot add the image %s", data.getData());
      }
    }
  };

  /**
   * Request code shared by IMAGE's pick and its result check.
   */
  public static final int REQUEST_PICK_IMAGE = 301;

  public abstract void select(EditImageFragment fragment);

  /** Takes the result of an activity this tool started; other requests are ignored. */
  public void handleActivityResult(EditImageFragment fragment, int requestCode, int resultCode, Intent data) {
  }
}
