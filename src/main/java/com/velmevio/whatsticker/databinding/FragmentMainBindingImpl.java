/*
 * Builds FragmentMainBinding from a fragment_main view tree. mapBindings collects nine slots, the
 * root plus the eight ids in sViewsWithIds, and the private constructor casts each slot to its
 * field's type. With no variables and no observable fields, the dirty flag only tracks a pending
 * rebind: invalidateAll sets it and executeBindings clears it.
 */
package com.velmevio.whatsticker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are positions in the bindings array. For example, txt_nointernet is slot 5 and
     * txt_badinternet is slot 6, so the constructor passes bindings[6] before bindings[5] to match
     * the parent's alphabetical parameter order.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.constraintLayout3, 1);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.rr_newArrivalList, 2);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.img_saprator, 3);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.rr_stickerList, 4);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_nointernet, 5);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_badinternet, 6);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.processBack, 7);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.progressBar, 8);
    }

    public FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[7]
            , (ProgressBar) bindings[8]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // The root here is itself the constraintLayout field, so its tag is cleared through that
        // field before setRootTag attaches this binding to root.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 so that the first executeBindings pass runs.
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
        synchronized(this) {
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
