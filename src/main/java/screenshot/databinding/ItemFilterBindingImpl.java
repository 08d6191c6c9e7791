/*
 * Shows a photo filter's name in the root TextView. setVariable stores the filter under id 2 and
 * schedules a rebind that writes the text.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Binding of layout item_filter as the binding compiler writes it: the root TextView shows the
 * name of variable "item" (id 2), a PhotoFilter.
 */
public class ItemFilterBindingImpl extends ViewDataBinding {
    private final TextView mboundView0;
    private PhotoFilter mItem;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            // A value that is not a PhotoFilter fails this cast with ClassCastException. Other ids
            // return false without touching the item.
            mItem = (PhotoFilter) variable;
            synchronized (this) { mDirtyFlags |= 0x1L; }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        // Every pass sets the text whatever bits were dirty; the flags are cleared only so that
        // hasPendingBindings turns false.
        synchronized (this) { mDirtyFlags = 0; }
        // name() gives the enum constant's declared name, and a null filter leaves the view empty.
        TextViewBindingAdapter.setText(mboundView0, mItem != null ? mItem.name() : null);
    }
}
