/*
 * Concrete BindingAdapter using BindingViewHolder; create builds one with a single view type 0
 * from a layout id and binding variable id.
 */
package app.ui.recycler;

public class SectionedAdapter extends BindingAdapter<BindingViewHolder> {

  public SectionedAdapter(VariableItemType itemType) {
    super(itemType);
  }

  public SectionedAdapter(ItemTypeResolver resolver) {
    super(resolver);
  }

  public static SectionedAdapter create(int layoutId, int variableId) {
    return new SectionedAdapter(new VariableItemType(layoutId, variableId));
  }
}
