/*
 * Declares the card_premium_status binding: the card with its icon, title and subtitle. The
 * concrete binding passes them in and they are kept as final fields.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of layout card_premium_status, with the views the code reads.
 */
public abstract class CardPremiumStatusBinding extends ViewDataBinding {
    public final MaterialCardView card;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    protected CardPremiumStatusBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialCardView card,
            ImageView icon,
            TextView subtitle,
            TextView title) {
        // localFieldCount goes to ViewDataBinding unchanged; the concrete binding passes zero.
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
}
