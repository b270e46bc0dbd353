/*
 * Holds typed references to the four views of the fragment_favourite layout (an AdView, a
 * ProgressBar, a RecyclerView and a TextView) and supplies static factories that produce the
 * binding. Each inflate or bind overload without a component argument fetches DataBindingUtil's
 * default component and forwards to its component-taking twin. That twin hands the
 * fragment_favourite layout id to the ViewDataBinding base.
 */
package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public abstract class FragmentFavouriteBinding extends ViewDataBinding {
    public final AdView adView;
    public final ProgressBar progressBar;
    public final RecyclerView rrStickerList;
    public final TextView txtNofavourite;
    /**
     * The views arrive already found and cast by the subclass, which picks them from its bindings
     * array. _localFieldCount tells the base how many observable fields to track.
     */
    protected FragmentFavouriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView adView, ProgressBar progressBar, RecyclerView rrStickerList, TextView txtNofavourite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.progressBar = progressBar;
        this.rrStickerList = rrStickerList;
        this.txtNofavourite = txtNofavourite;
    }
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only lends layout parameters, and the caller must add the
        // returned root view itself.
        return ViewDataBinding.<FragmentFavouriteBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_favourite, root, attachToRoot, component);
    }
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater,
            Object component) {
        // No parent is given, so the root view gets no layout parameters from a container and is
        // not attached.
        return ViewDataBinding.<FragmentFavouriteBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_favourite, null, false, component);
    }
    public static FragmentFavouriteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFavouriteBinding bind(View view, Object component) {
        // Wraps a view that is already inflated; the cast holds only for a view inflated from
        // fragment_favourite.
        return (FragmentFavouriteBinding)bind(component, view, com.velmevio.whatsticker.R.layout.fragment_favourite);
    }
}
