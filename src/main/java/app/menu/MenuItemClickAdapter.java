/*
 * Adapts a plain menu item click listener to the MenuBuilder callback used by MenuPopupHelper.
 * Each selected item is forwarded, and the listener's answer on whether it handled the click is
 * returned. The helper argument is not kept.
 */
package app.menu;

import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.menu.MenuPopupHelper.MenuCallbackAdapter;
import androidx.appcompat.view.menu.MenuBuilder;

public class MenuItemClickAdapter extends MenuCallbackAdapter {

    public final OnMenuItemClickListener listener;

    public MenuItemClickAdapter(MenuPopupHelper helper, OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return this.listener.onMenuItemClick(item);
    }
}
