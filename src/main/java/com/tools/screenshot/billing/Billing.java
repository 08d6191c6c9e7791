package com.tools.screenshot.billing;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;
import com.zaltaza.library.android.commons.lifecycle.MutableStateLiveData;

import app.core.main.billing.BillingState;

import screenshot.billing.Purchase;
import screenshot.billing.SkuQueryResult;

import java.util.Collection;

/**
 * The store, one per process: screens add it to their lifecycle to connect it and observe what it
 * reports. Until the store answers, nothing is posted.
 */
public abstract class Billing implements LifeCycleObserver {

    /**
     * Holds null until the store answers. After that it is not premium when setup fails, and is
     * otherwise derived from the purchases found, so readers must handle null.
     */
    public final MutableStateLiveData<BillingState> state = new MutableStateLiveData<>();
    /** The remove-ads product and whether it is bought. */
    public final MutableStateLiveData<SkuQueryResult> skuQueryResult = new MutableStateLiveData<>();
    /** The latest purchases the store reported. */
    public final MutableStateLiveData<Collection<Purchase>> purchases = new MutableStateLiveData<>();
}
