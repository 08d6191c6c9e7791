/*
 * Picks an ItemType for each adapter position; the constructor indexes the given types by view
 * type, so a later duplicate replaces an earlier one.
 */
package app.ui.recycler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ItemTypeResolver {

  public final Map<Integer, ItemType> itemTypes = new HashMap<>();

  public ItemTypeResolver(List<ItemType> itemTypes) {
    for (ItemType itemType : itemTypes) {
      this.itemTypes.put(itemType.viewType, itemType);
    }
  }

  public abstract ItemType resolve(BindingAdapter<?> adapter, int position);
}
