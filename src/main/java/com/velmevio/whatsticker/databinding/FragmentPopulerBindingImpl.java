/*
 * Concrete binding in which a static table gives each view ID a slot in the bindings array, with
 * the root in slot 0, and the constructor hands those slots to the superclass. There are no
 * variables or observed fields, so the dirty flag only records that one empty binding pass is
 * pending. executeBindings just clears it.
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

public class FragmentPopulerBindingImpl extends FragmentPopulerBinding  {

    /**
     * Null, because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_nointernet, 1);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.txt_badinternet, 2);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.rr_stickerList, 3);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.adView, 4);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.processBack, 5);
        sViewsWithIds.put(com.velmevio.whatsticker.R.id.progressBar, 6);
    }
    private final ConstraintLayout mboundView0;

    public FragmentPopulerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPopulerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields; the casts take slots in parameter order, not slot order.
        super(bindingComponent, root, 0
            , (AdView) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ProgressBar) bindings[6]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once its views have been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass, so hasPendingBindings stays true until that pass runs.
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
        // Stores nothing and returns true for every ID.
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
            // No views are updated; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
