/*
 * Looks up the ToolItem bound to a tapped row of the tools recycler and runs its tool's select on
 * the fragment.
 */
package app.tools.screenshot.capture.captured.viewer.image.edit;

import android.view.View;

import com.google.common.base.Optional;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;

import app.ui.recycler.BindingAdapter;
import app.ui.recycler.SectionedAdapter;

/**
 * The editor's tool strip: a tapped tool is selected on the editor.
 */
public class ToolsHelper {

  public final EditImageFragment fragment;
  public final BindingAdapter adapter = SectionedAdapter.create(R.layout.item_edit_image_option, 2);

  public ToolsHelper(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  public void onToolClick(View view) {
    // The lookup runs against the binding's toolsRecycler; when no item matches the view, the tap
    // does nothing.
    Optional<ToolItem> item = adapter.findItemForView(view, fragment.binding.toolsRecycler);
    if (item.isPresent()) {
      item.get().tool.select(fragment);
    }
  }
}
