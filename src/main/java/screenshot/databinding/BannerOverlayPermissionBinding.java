/*
 * Declares the banner_overlay_permission binding. It holds the card and its two buttons, and keeps
 * the presenter, state and contract that the setters store. The concrete binding reads those
 * values when it rebinds.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.capture.overlay.OverlayContract;
import app.capture.overlay.OverlayPresenter;
import app.capture.overlay.OverlayState;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of layout banner_overlay_permission: the card and its buttons, bound to the overlay
 * presenter, its state and the screen that shows it.
 */
public abstract class BannerOverlayPermissionBinding extends ViewDataBinding {
    public final MaterialCardView overlayCard;
    public final Button dismissButton;
    public final Button grantButton;

    /**
     * These three stay null until their setters run; the subclass reads all three together on each
     * rebind.
     */
    protected OverlayPresenter mPresenter;
    protected OverlayState mState;
    protected OverlayContract mContract;

    /**
     * localFieldCount goes straight to ViewDataBinding; the views come from the subclass's mapped
     * bindings.
     */
    protected BannerOverlayPermissionBinding(Object bindingComponent, View root, int localFieldCount,
            Button dismissButton, Button grantButton, MaterialCardView overlayCard) {
        super(bindingComponent, root, localFieldCount);
        this.dismissButton = dismissButton;
        this.grantButton = grantButton;
        this.overlayCard = overlayCard;
    }

    public abstract void setPresenter(OverlayPresenter presenter);

    public abstract void setState(OverlayState state);

    public abstract void setContract(OverlayContract contract);
}
