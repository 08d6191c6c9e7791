/*
 * Routes the editor's button clicks to the fragment's photo editor and view model; closing goes
 * through a confirmation whose save path hands the edited bitmap to EditImageViewModel.save, and
 * that model's observer then finishes the activity.
 */
package app.tools.screenshot.capture.captured.viewer.image.edit;

import android.view.View;

import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;

import util.android.core.helpers.AppHelper;

/**
 * The editor's buttons: close (asks to save or discard first), undo, redo, full screen and save.
 */
public class ClickHandler {

  public final EditImageFragment fragment;

  public ClickHandler(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The first listener finishes the activity and drops the edits; the second saves instead, so the
   * activity closes only once the save's observer runs.
   */
  public void confirmClose() {
    AppHelper.confirmExit(fragment.requireContext(),
        (dialog, which) -> fragment.requireActivity().finish(),
        (dialog, which) -> save());
  }

  public void save() {
    fragment.photoEditor.saveAsBitmap(fragment.viewModel::save);
  }

  public void onCloseClick(View view) {
    confirmClose();
  }

  public void onRedoClick(View view) {
    fragment.photoEditor.redo();
  }

  public void onUndoClick(View view) {
    fragment.photoEditor.undo();
  }

  public void onFullscreenClick(View view) {
    fragment.getFullscreenActivity().setFullscreen(true);
  }

  public void onSaveClick(View view) {
    save();
  }
}
