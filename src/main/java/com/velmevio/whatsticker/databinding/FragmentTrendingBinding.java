package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * Typed holder for the views of the fragment_trending layout: the most-downloaded list, its
 * messages and its ad view.
 */
public abstract class FragmentTrendingBinding extends ViewDataBinding {
    public final AdView adView;
    public final ConstraintLayout processBack;
    public final ProgressBar progressBar;
    public final RecyclerView rrStickerList;
    public final TextView txtBadinternet;
    public final TextView txtNointernet;
    /**
     * Parameters follow the field order, not the order of the views in the layout.
     */
    protected FragmentTrendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView adView, ConstraintLayout processBack, ProgressBar progressBar,
        RecyclerView rrStickerList, TextView txtBadinternet, TextView txtNointernet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.processBack = processBack;
        this.progressBar = progressBar;
        this.rrStickerList = rrStickerList;
        this.txtBadinternet = txtBadinternet;
        this.txtNointernet = txtNointernet;
    }
    /**
     * Uses the default binding component. With attachToRoot true, the inflated tree is added to
     * root, as with LayoutInflater.
     */
    public static FragmentTrendingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTrendingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentTrendingBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_trending, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the result is never attached to a container.
     */
    public static FragmentTrendingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTrendingBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<FragmentTrendingBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_trending, null, false, component);
    }
    /**
     * Expects the root view of an inflated fragment_trending layout.
     */
    public static FragmentTrendingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTrendingBinding bind(View view, Object component) {
        return (FragmentTrendingBinding)bind(component, view, com.velmevio.whatsticker.R.layout.fragment_trending);
    }
}
