/*
 * Binds the overlay permission banner: the card is slot 0 and the two buttons are found by id.
 * Each setter stores its value, sets its own dirty bit and asks for a rebind. The rebind installs
 * click listeners holding the values of that pass: dismiss hands the presenter the state, the card
 * and the clicked view, and grant hands it the contract, state and view.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import app.capture.overlay.OverlayContract;
import app.capture.overlay.OverlayPresenter;
import app.capture.overlay.OverlayState;

import com.google.android.material.card.MaterialCardView;
import com.tools.screenshot.R;

/**
 * Binding of layout banner_overlay_permission as the binding compiler writes it: the buttons'
 * clicks go to the presenter with the bound state and screen.
 */
public class BannerOverlayPermissionBindingImpl extends BannerOverlayPermissionBinding {
    /**
     * Maps view ids to slots: dismiss to 1, grant to 2; slot 0 is the root card.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dismiss_button, 1);
        sViewsWithIds.put(R.id.grant_button, 2);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public BannerOverlayPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BannerOverlayPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (Button) bindings[2],
                (MaterialCardView) bindings[0]);
        this.overlayCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x8 lies outside the 0x1, 0x2 and 0x4 the setters use, so it marks a full rebind.
        synchronized (this) { mDirtyFlags = 0x8L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    public void setPresenter(OverlayPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        requestRebind();
    }

    @Override
    public void setState(OverlayState state) {
        this.mState = state;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        requestRebind();
    }

    @Override
    public void setContract(OverlayContract contract) {
        this.mContract = contract;
        synchronized (this) { mDirtyFlags |= 0x4L; }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        // Flags are cleared and the fields copied to locals first, so the listeners keep this
        // pass's values. A later setter sets its bit again, and the next pass replaces both
        // listeners.
        synchronized (this) { mDirtyFlags = 0; }
        OverlayPresenter presenter = mPresenter;
        OverlayState state = mState;
        OverlayContract contract = mContract;
        this.dismissButton.setOnClickListener(v -> presenter.onDismiss(state, overlayCard, v));
        this.grantButton.setOnClickListener(v -> presenter.requestOverlayPermission(contract, state, v));
    }
}
