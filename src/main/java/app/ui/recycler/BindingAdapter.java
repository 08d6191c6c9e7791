/*
 * Binds a list into RecyclerView rows through data binding. A resolver maps each position to an
 * ItemType; onCreateViewHolder uses the view type to pick the layout to inflate, and
 * onBindViewHolder stores the element in that type's binding variable. The list sits in a
 * ListItems behind the AdapterItems field, and setItems swaps the list and refreshes an optional
 * empty view.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter to represent a simple list of data.
 * The type of each item is defined by the result of a ItemTypeResolver instance.
 * The items list payload should always be a List<?>.
 */
public abstract class BindingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  public final ItemTypeResolver resolver;

  public View.OnClickListener itemClickListener;
  public View.OnLongClickListener itemLongClickListener;

  /**
   * Must stay a ListItems, since every method casts it; starts empty so counts work before
   * setItems.
   */
  public AdapterItems items = new ListItems(Collections.emptyList());

  public BindingAdapter(ItemType itemType) {
    this(new SingleItemTypeResolver(itemType));
  }

  public BindingAdapter(ItemTypeResolver resolver) {
    this.resolver = resolver;
  }

  public void setItems(List<?> items) {
    ListItems listItems = (ListItems) this.items;
    // A null list becomes empty, so getItemCount gives 0.
    listItems.items = Optional.fromNullable(items).or(Collections.emptyList());
    notifyDataSetChanged();

    WeakReference<View> emptyViewRef = listItems.emptyViewRef;
    // The empty view is held weakly and is updated only while it is still reachable.
    if (emptyViewRef != null && emptyViewRef.get() != null) {
      listItems.updateEmptyView(emptyViewRef.get());
    }
  }

  @Override
  public int getItemViewType(int position) {
    return resolver.resolve(this, position).viewType;
  }

  @Override
  public int getItemCount() {
    return ((ListItems) items).items.size();
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    ItemType itemType = resolver.resolve(this, position);
    BindingViewHolder bindingHolder = (BindingViewHolder) holder;
    // Each resolved type must be a VariableItemType; its variableId names the binding variable
    // that receives the element.
    int variableId = ((VariableItemType) itemType).variableId;
    bindingHolder.binding.setVariable(variableId, ((ListItems) items).items.get(position));
  }

  @SuppressWarnings("unchecked")
  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemType itemType = resolver.itemTypes.get(viewType);
    ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemType.layoutId, parent, false);
    RecyclerView.ViewHolder holder = new BindingViewHolder(binding);
    // Listeners are read when a holder is created, so setting them later leaves existing rows
    // unchanged.
    holder.itemView.setOnClickListener(itemClickListener);
    holder.itemView.setOnLongClickListener(itemLongClickListener);
    return (VH) holder;
  }

  public <T> Optional<T> findItemForView(View view, RecyclerView recyclerView) {
    int pos = recyclerView.getChildAdapterPosition(view);
    // A view with no adapter position yields an absent Optional.
    return Optional.fromNullable(pos != RecyclerView.NO_POSITION ? ((ListItems) items).<T>getItem(pos) : null);
  }
}
