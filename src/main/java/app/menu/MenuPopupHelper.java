package app.menu;

import a.a.a.a.d_2;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.ui.imagesource.DrawableImageSource;
import b.b.p.i.g_2;
import b.b.p.i.l_2;

@SuppressLint("RestrictedApi")
public class MenuPopupHelper {

    public final int menuResId;
    public g_2.a_2 callback;

    public MenuPopupHelper(int menuResId) {
        this.menuResId = menuResId;
    }

    public void showMenu(View anchor, final Integer iconColor) {
        g_2 menu = new g_2(anchor.getContext());
        // The callback is attached before inflation, so selections on every inflated item reach
        // it; it may be null.
        menu.e = this.callback;

        new MenuInflater(anchor.getContext()).inflate(menuResId, menu);

        // With a null color the icons keep their own colors.
        if (iconColor != null) {
            // Tint every menu icon with the requested color
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                Drawable icon = menuItem.getIcon();

                DrawableImageSource imageSource = new DrawableImageSource(icon);
                // The icon is wrapped before tinting so the tint applies to this menu item's
                // drawable.
                Drawable paintedIcon = d_2.D1(imageSource.drawable);
                paintedIcon.setTint(iconColor);
                imageSource.drawable = paintedIcon;

                menuItem.setIcon(paintedIcon);
            }
        }

        l_2 menuPopupHelper = new l_2(anchor.getContext(), menu, anchor, false, b.b.a_2.popupMenuStyle, 0);
        menuPopupHelper.d(true);

        // A false result means the popup could not be shown, which is reported as an exception.
        if (!menuPopupHelper.g()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * Base for callbacks that only care about item selection; the other callback method is a
     * no-op.
     */
    public abstract static class MenuCallbackAdapter implements g_2.a_2 {

        @Override
        public void b(g_2 menu) {
        }
    }
}
