/*
 * Wires the fragment_favourite views into FragmentFavouriteBinding. mapBindings fills a five-slot
 * array, with the root in slot 0 and each id listed in sViewsWithIds in its own slot, and the
 * constructor hands those slots to the parent's fields. The layout has no bound variables and no
 * observable fields, so the dirty flag only records whether a rebind is pending: invalidateAll
 * sets it and executeBindings clears it.
 */
package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class FragmentFavouriteBindingImpl extends FragmentFavouriteBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot: 1 list, 2 progress bar, 3 text, 4 ad view. The count of 5
     * passed to mapBindings is these four slots plus the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.rr_stickerList, 1);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.progressBar, 2);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_nofavourite, 3);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.adView, 4);
    }
    private final ConstraintLayout mboundView0;

    public FragmentFavouriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFavouriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdView) bindings[4]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared, and setRootTag then stores this
        // binding on root so it can be looked up from that view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 so that the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or from invalidateAll until executeBindings resets
            // the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // There is nothing to write to the views, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
