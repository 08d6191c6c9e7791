/*
 * ItemType that also names the data-binding variable an item is assigned to; the shorter
 * constructor fixes the view type.
 */
package app.ui.recycler;

public class VariableItemType extends ItemType {

  public final int variableId;

  public VariableItemType(int layoutId, int variableId) {
    // Single view type 0
    super(0, layoutId);
    this.variableId = variableId;
  }

  public VariableItemType(int viewType, int layoutId, int variableId) {
    super(viewType, layoutId);
    this.variableId = variableId;
  }
}
