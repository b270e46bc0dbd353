/*
 * Maps the ten identified views of the settings layout to slots 1 to 10 of the bindings array,
 * with the root in slot 0, and passes them to FragmentSettingsBinding in that class's field order.
 * The layout has no variables or observed fields, so a binding pass has nothing to set.
 * invalidateAll marks one pass as pending and executeBindings only clears the flag.
 */
package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is the slot: txt_Premium goes to slot 1 and reaches the txtPremium parameter.
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_Premium, 1);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_contactus, 2);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_help, 3);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_about, 4);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_share, 5);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_rate, 6);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_terms, 7);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_privacy, 8);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_moreapps, 9);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.adView, 10);
    }
    private final ConstraintLayout mboundView0;

    public FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root plus ten IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order: bindings[10] is adView, bindings[4] is txtAbout,
        // bindings[2] is txtContactus, and so on.
        super(bindingComponent, root, 0
            , (AdView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts any ID and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
