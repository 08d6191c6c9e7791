/*
 * Marker interface for an adapter's item container, implemented by ListItems.
 */
package app.ui.recycler;

public interface AdapterItems {

}
