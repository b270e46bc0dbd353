/*
 * Exposes the nine views of fragment_main as public final fields: three ConstraintLayouts, an
 * ImageView, a ProgressBar, two RecyclerViews and two TextViews. The static inflate and bind
 * methods follow one pattern. Each overload lacking a component uses DataBindingUtil's default
 * component and forwards to the component-taking variant. That variant names the fragment_main
 * layout id and delegates to ViewDataBinding, which returns the concrete binding.
 */
package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class FragmentMainBinding extends ViewDataBinding {
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout3;
    public final ImageView imgSaprator;
    public final ConstraintLayout processBack;
    public final ProgressBar progressBar;
    public final RecyclerView rrNewArrivalList;
    public final RecyclerView rrStickerList;
    public final TextView txtBadinternet;
    public final TextView txtNointernet;
    /**
     * Parameters are in alphabetical order by name, not in slot order. FragmentMainBindingImpl
     * maps each slot to its parameter by position, so adding or removing a view means changing
     * both classes in step.
     */
    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintLayout, ConstraintLayout constraintLayout3,
        ImageView imgSaprator, ConstraintLayout processBack, ProgressBar progressBar,
        RecyclerView rrNewArrivalList, RecyclerView rrStickerList, TextView txtBadinternet,
        TextView txtNointernet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.constraintLayout3 = constraintLayout3;
        this.imgSaprator = imgSaprator;
        this.processBack = processBack;
        this.progressBar = progressBar;
        this.rrNewArrivalList = rrNewArrivalList;
        this.rrStickerList = rrStickerList;
        this.txtBadinternet = txtBadinternet;
        this.txtNointernet = txtNointernet;
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated layout is added to root at once. With false, root
        // only supplies layout parameters.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_main, root, attachToRoot, component);
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainBinding inflate(LayoutInflater inflater,
            Object component) {
        // Passes a null parent with attachToRoot false, so the root view is created without
        // container layout parameters and is not attached.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, com.velmevio.whatsticker.R.layout.fragment_main, null, false, component);
    }
    public static FragmentMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainBinding bind(View view, Object component) {
        // Reads an existing view tree instead of inflating one; the cast holds only for a view
        // inflated from fragment_main.
        return (FragmentMainBinding)bind(component, view, com.velmevio.whatsticker.R.layout.fragment_main);
    }
}
