/*
 * Binds card_premium_status. Four slots are mapped from the root: slot 0 is the card, and slots 1
 * to 3 are the icon, subtitle and title found by id. The card's tag is then cleared and a rebind
 * is requested. A rebind only clears the dirty flag, since no value is bound.
 */
package screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.card.MaterialCardView;
import com.tools.screenshot.R;

/**
 * Binding of layout card_premium_status as the binding compiler writes it: views found by
 * id, no variables.
 */
public class CardPremiumStatusBindingImpl extends CardPremiumStatusBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the order of casts in the private constructor: 1 icon, 2
        // subtitle, 3 title.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public CardPremiumStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers the root slot plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CardPremiumStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (MaterialCardView) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        // requestRebind schedules executeBindings; until that runs, hasPendingBindings reports
        // true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
