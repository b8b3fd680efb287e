/*
 * Implements FgMyCalBinding by walking the inflated tree once to fill a thirteen-slot array, with
 * slot 0 the root RelativeLayout and slots 1 to 12 the id-bearing views, then casting each slot to
 * the type its field expects. Nothing is bound to expressions, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty flag.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.R;
import com.haibin.calendarview.CalendarView;

public class FgMyCalBindingImpl extends FgMyCalBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers come from this table, and the constructor below must index by them; adding
        // an id means adding a slot and raising the 13.
        sViewsWithIds.put(R.id.t_show_day, 1);
        sViewsWithIds.put(R.id.iv_left, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
        sViewsWithIds.put(R.id.calendarView, 4);
        sViewsWithIds.put(R.id.tv_today, 5);
        sViewsWithIds.put(R.id.tv_today_cha, 6);
        sViewsWithIds.put(R.id.ll_special, 7);
        sViewsWithIds.put(R.id.tv_spiecal_dayname, 8);
        sViewsWithIds.put(R.id.recyc_day, 9);
        sViewsWithIds.put(R.id.l_my_nodata, 10);
        sViewsWithIds.put(R.id.t_my_add, 11);
        sViewsWithIds.put(R.id.pc_add, 12);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public FgMyCalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the twelve ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FgMyCalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so the indices jump: calendarView reads slot
        // 4, ivLeft 2, lMyNodata 10 and tShowDay 1. A view of another type under any of these ids
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (CalendarView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[12]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero after invalidateAll, until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id, stores nothing and reports success.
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
