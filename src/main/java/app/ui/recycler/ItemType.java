/*
 * Pairs a RecyclerView view type with the layout resource inflated for it.
 */
package app.ui.recycler;

public class ItemType {

  public final int viewType;
  public final int layoutId;

  public ItemType(int viewType, int layoutId) {
    this.viewType = viewType;
    this.layoutId = layoutId;
  }
}
