/*
 * Gives typed access to the six views of fragment_populer: an AdView, a ConstraintLayout, a
 * ProgressBar, a RecyclerView and two TextViews. Instances come only from the static factories:
 * the inflate overloads create the layout, and bind wraps an existing view. Each variant lacking a
 * component substitutes DataBindingUtil's default component before handing the fragment_populer
 * layout id to ViewDataBinding.
 */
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

public abstract class FragmentPopulerBinding extends ViewDataBinding {
    public final AdView adView;
    public final ConstraintLayout processBack;
    public final ProgressBar progressBar;
    public final RecyclerView rrStickerList;
    public final TextView txtBadinternet;
    public final TextView txtNointernet;
    /**
     * The subclass supplies every view already cast from its bindings array. _localFieldCount is
     * the number of observable fields the base watches.
     */
    protected FragmentPopulerBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
    public static FragmentPopulerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPopulerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only lends layout parameters, and the caller attaches the
        // returned root view.
        return ViewDataBinding.<FragmentPopulerBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_populer, root, attachToRoot, component);
    }
    public static FragmentPopulerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPopulerBinding inflate(LayoutInflater inflater,
            Object component) {
        // Behaves like the four-argument form called with no parent and attachToRoot false.
        return ViewDataBinding.<FragmentPopulerBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_populer, null, false, component);
    }
    public static FragmentPopulerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPopulerBinding bind(View view, Object component) {
        // Expects a view tree inflated from fragment_populer; the cast holds only for that
        // layout's binding.
        return (FragmentPopulerBinding)bind(component, view, com.velmevio.whatsticker.R.layout.fragment_populer);
    }
}
