/*
 * Holds the adapter's list, stored as empty rather than null, and a weakly held view shown only
 * while that list is empty.
 */
package app.ui.recycler;

import android.view.View;

import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class ListItems implements AdapterItems {

  public List<?> items;
  public WeakReference<View> emptyViewRef;

  public ListItems(List<?> items) {
    this.items = Optional.fromNullable(items).or(Collections.emptyList());
  }

  /**
   * Unchecked cast: a wrong T shows up as a ClassCastException where the caller uses the result,
   * not here.
   */
  @SuppressWarnings("unchecked")
  public <T> T getItem(int position) {
    return (T) items.get(position);
  }

  public void updateEmptyView(View emptyView) {
    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
