/*
 * Inflates a menu resource into a new MenuBuilder on every showMenu call, can tint its icons, and
 * shows it as a popup anchored to a view with icons forced visible. The callback field must be set
 * before showMenu, because it is attached to the menu when the menu is built. MenuCallbackAdapter
 * lets a callback implement only item selection.
 */
package app.menu;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * MenuBuilder and appcompat's own popup helper are restricted library APIs, so the lint warning is
 * suppressed for the whole class.
 */
@SuppressLint("RestrictedApi")
public class MenuPopupHelper {

    public final int menuResId;
    public MenuBuilder.Callback callback;

    public MenuPopupHelper(int menuResId) {
        this.menuResId = menuResId;
    }

    public void showMenu(View anchor, final Integer iconColor) {
        MenuBuilder menu = new MenuBuilder(anchor.getContext());
        menu.setCallback(this.callback);

        new MenuInflater(anchor.getContext()).inflate(menuResId, menu);

        if (iconColor != null) {
            // Tint every menu icon with the requested color
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                Drawable icon = menuItem.getIcon();

                // Mutating the wrapped drawable gives this item its own copy, so the tint does not
                // spread to other users of the same icon resource.
                Drawable paintedIcon = DrawableCompat.wrap(icon).mutate();
                paintedIcon.setTint(iconColor);

                menuItem.setIcon(paintedIcon);
            }
        }

        // The false argument makes this a normal popup rather than an overflow-only menu, and the
        // style comes from the theme's popupMenuStyle attribute.
        androidx.appcompat.view.menu.MenuPopupHelper menuPopupHelper = new androidx.appcompat.view.menu.MenuPopupHelper(anchor.getContext(), menu, anchor, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
        menuPopupHelper.setForceShowIcon(true);

        // A false result means the popup could not be shown, and it is raised as an
        // IllegalStateException rather than ignored.
        if (!menuPopupHelper.tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public abstract static class MenuCallbackAdapter implements MenuBuilder.Callback {

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
        }
    }
}
