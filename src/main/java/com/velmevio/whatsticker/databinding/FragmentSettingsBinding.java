/*
 * Declares typed fields for the views of the fragment_settings layout, plus static factories that
 * inflate that layout or bind an existing view. The shorter overloads pass the default component
 * to the deprecated ones, which call inflateInternal or bind with the layout ID. The subclass
 * constructor fills the fields.
 */
package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * Typed holder for the views of the fragment_settings layout: one text entry per setting and the
 * ad view.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    /**
     * There is one field per identified view in the layout; the root is not among them.
     */
    public final AdView adView;
    public final TextView txtAbout;
    public final TextView txtContactus;
    public final TextView txtHelp;
    public final TextView txtMoreapps;
    public final TextView txtPremium;
    public final TextView txtPrivacy;
    public final TextView txtRate;
    public final TextView txtShare;
    public final TextView txtTerms;
    /**
     * Views arrive in field order, which is alphabetical by name; the subclass reorders its slots
     * to fit.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView adView, TextView txtAbout, TextView txtContactus, TextView txtHelp,
        TextView txtMoreapps, TextView txtPremium, TextView txtPrivacy, TextView txtRate,
        TextView txtShare, TextView txtTerms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.txtAbout = txtAbout;
        this.txtContactus = txtContactus;
        this.txtHelp = txtHelp;
        this.txtMoreapps = txtMoreapps;
        this.txtPremium = txtPremium;
        this.txtPrivacy = txtPrivacy;
        this.txtRate = txtRate;
        this.txtShare = txtShare;
        this.txtTerms = txtTerms;
    }
    public static FragmentSettingsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil; attachToRoot has the same
        // meaning as in LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates fragment_settings and casts the result to this type.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_settings, root, attachToRoot, component);
    }
    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent with attachToRoot false returns a detached tree.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_settings, null, false, component);
    }
    /**
     * The view must be the root of an inflated fragment_settings layout.
     */
    public static FragmentSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding bind(View view, Object component) {
        // The cast assumes the bound view came from fragment_settings.
        return (FragmentSettingsBinding)bind(component, view, com.velmevio.whatsticker.R.layout.fragment_settings);
    }
}
