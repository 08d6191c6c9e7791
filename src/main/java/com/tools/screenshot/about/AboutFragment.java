/*
 * Builds the about screen from a bound layout and, once its view exists, ties the shared store
 * object to the view's lifecycle and feeds the store's product and purchase reports to a new
 * premium card presenter.
 */
package com.tools.screenshot.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.tools.screenshot.R;
import com.tools.screenshot.billing.Billing;

import app.premium.ui.PremiumCardPresenter;
import util.android.core.helpers.AppHelper;

/**
 * The about screen. It connects the store while shown; the premium card offers removing ads or
 * thanks a premium user.
 */
public class AboutFragment extends Fragment {

    public Billing billing;
    public ViewDataBinding binding;
    public PremiumCardPresenter premiumCardPresenter;

    @Override
    public void onAttach(Context context) {
        // Fields are filled before super.onAttach, so billing is already set when onViewCreated
        // reads it.
        AppHelper.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        premiumCardPresenter = new PremiumCardPresenter(billing);
        premiumCardPresenter.aboutFragment = this;
        // The store follows this view's lifecycle callbacks; each new view of the fragment adds
        // the store as an observer again, together with a new presenter.
        getViewLifecycleOwner().getLifecycle().addObserver(billing);
        billing.skuQueryResult.observe(getViewLifecycleOwner(), premiumCardPresenter::onSkuQueryResult);
        billing.purchases.observe(getViewLifecycleOwner(), premiumCardPresenter::onPurchasesUpdated);
    }
}
