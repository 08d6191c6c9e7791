/*
 * Resolver for adapters with one kind of row: every position gets the same ItemType, which is also
 * the only entry in the type map.
 */
package app.ui.recycler;

import java.util.Collections;

public class SingleItemTypeResolver extends ItemTypeResolver {

  public final ItemType itemType;

  public SingleItemTypeResolver(ItemType itemType) {
    super(Collections.singletonList(itemType));
    this.itemType = itemType;
  }

  @Override
  public ItemType resolve(BindingAdapter<?> adapter, int position) {
    return itemType;
  }
}
