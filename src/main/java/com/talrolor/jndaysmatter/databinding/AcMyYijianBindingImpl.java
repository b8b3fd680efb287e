/*
 * Binds the ac_my_yijian view tree to AcMyYijianBinding. A static table gives ten view ids their
 * slots, mapBindings fills an 11-slot array from the root, and the private constructor casts each
 * slot into the base class's fields. The layout has no variables or observed fields, so the
 * dirty-flag methods only track whether the first, empty binding pass has run.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public class AcMyYijianBindingImpl extends AcMyYijianBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each put pairs a view id with its slot in the array that mapBindings fills. Slot 0 is
        // not listed here; it is cast to the root RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_back, 1);
        sViewsWithIds.put(R.id.tv_type1, 2);
        sViewsWithIds.put(R.id.tv_type2, 3);
        sViewsWithIds.put(R.id.tv_type3, 4);
        sViewsWithIds.put(R.id.tv_type4, 5);
        sViewsWithIds.put(R.id.et_problem, 6);
        sViewsWithIds.put(R.id.tv_problem_num, 7);
        sViewsWithIds.put(R.id.et_contact_info, 8);
        sViewsWithIds.put(R.id.t_email, 9);
        sViewsWithIds.put(R.id.tv_submit, 10);
    }

    private long mDirtyFlags = -1L;

    public AcMyYijianBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the highest slot (10, for tv_submit) plus one. This count must always stay one
        // above the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AcMyYijianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[8]
                , (EditText) bindings[6]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        // Clears the root's layout tag that mapBindings read, then setRootTag stores this binding
        // on the root. invalidateAll runs last, once every field is set, to mark the binding dirty
        // and schedule the first pass.
        this.myRoot.setTag(null);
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
