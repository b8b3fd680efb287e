/*
 * Ties the views of an inflated layout to binding fields. The static table gives each view that
 * has an id a slot number. The constructor has mapBindings fill an 11-entry array from the view
 * tree and passes the cast slots to the superclass. One dirty-flag word, guarded by the instance
 * lock, records whether a rebind is still pending. No variables or observed fields exist here, so
 * a rebind only clears that word.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.R;

public class FgMyMainBindingImpl extends FgMyMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so ids start at 1. The array size of 11 passed below
        // is the highest slot, 10, plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_fenlei_gai, 1);
        sViewsWithIds.put(R.id.pc_zujian, 2);
        sViewsWithIds.put(R.id.r_top_view, 3);
        sViewsWithIds.put(R.id.t_one_title, 4);
        sViewsWithIds.put(R.id.t_one_rizi, 5);
        sViewsWithIds.put(R.id.t_one_time, 6);
        sViewsWithIds.put(R.id.recyc_riji, 7);
        sViewsWithIds.put(R.id.l_my_nodata, 8);
        sViewsWithIds.put(R.id.t_my_add, 9);
        sViewsWithIds.put(R.id.pc_add, 10);
    }

    /**
     * Starts with every bit set, so the binding already counts as pending before invalidateAll
     * narrows the flags to 1L. executeBindings then sets them to 0.
     */
    private long mDirtyFlags = -1L;

    public FgMyMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FgMyMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the superclass parameter order. For example, R.id.recyc_riji was
        // given slot 7, so bindings[7] is the RecyclerView argument. Slot 0, the root, is the
        // RelativeLayout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (RecyclerView) bindings[7]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        // Clears the root's tag first. setRootTag then stores this binding on the root view, so
        // the view can later be traced back to it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks the base class to schedule executeBindings rather than running it inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
