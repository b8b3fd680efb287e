/*
 * Concrete binding for pp_add. mapBindings walks the inflated tree into a thirteen-slot array:
 * slot 0 for the LinearLayout root and one slot for each id in the static table. The private
 * constructor casts those slots into the parent's fields, tags the root with this binding and
 * schedules a first pass. The layout has no variables, so that pass only clears mDirtyFlags.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MySwitch;

public class PpAddBindingImpl extends PpAddBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot that view takes in the bindings array, and the casts in the
        // private constructor rely on these exact numbers.
        sViewsWithIds.put(R.id.i_close, 1);
        sViewsWithIds.put(R.id.e_name, 2);
        sViewsWithIds.put(R.id.l_date, 3);
        sViewsWithIds.put(R.id.t_date, 4);
        sViewsWithIds.put(R.id.l_fenlei, 5);
        sViewsWithIds.put(R.id.t_fenlei, 6);
        sViewsWithIds.put(R.id.l_time, 7);
        sViewsWithIds.put(R.id.t_time, 8);
        sViewsWithIds.put(R.id.l_same, 9);
        sViewsWithIds.put(R.id.t_same, 10);
        sViewsWithIds.put(R.id.b_my_top, 11);
        sViewsWithIds.put(R.id.t_ensure, 12);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public PpAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the root plus the twelve ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PpAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical field order, not slot order; for example
        // bMyTop comes first, from slot 11.
        super(bindingComponent, root, 0
                , (MySwitch) bindings[11]
                , (EditText) bindings[2]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read to locate the root, before setRootTag stores
        // this binding on the root view.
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
            // Stays true from construction or invalidateAll until executeBindings has run.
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
