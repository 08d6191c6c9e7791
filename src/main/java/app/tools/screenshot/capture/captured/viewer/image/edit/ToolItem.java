package app.tools.screenshot.capture.captured.viewer.image.edit;

/**
 * One entry of the editor's tool strip, shown by layout item_edit_image_option.
 */
public class ToolItem {

  /**
   * Resource IDs, resolved by the layout.
   */
  public final int iconRes;
  public final int titleRes;
  public final EditTool tool;

  public ToolItem(int iconRes, int titleRes, EditTool tool) {
    this.iconRes = iconRes;
    this.titleRes = titleRes;
    this.tool = tool;
  }
}
