/*
 * Concrete binding for ac_my_event_edit. The public constructor has mapBindings walk the view tree
 * into a 14-slot array; the private one casts slot 0 to myRoot and slots 1 to 13 to the parent's
 * other fields, then clears the root's layout tag and tags the root with this binding. With no
 * expressions to bind, the dirty flag set by invalidateAll is only cleared again in
 * executeBindings.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public class AcMyEventEditBindingImpl extends AcMyEventEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots; e.g. R.id.b_my_top maps to 9, so bindings[9] is cast to
        // MySwitch and becomes bMyTop.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_back, 1);
        sViewsWithIds.put(R.id.e_name, 2);
        sViewsWithIds.put(R.id.l_date, 3);
        sViewsWithIds.put(R.id.t_date, 4);
        sViewsWithIds.put(R.id.l_fenlei, 5);
        sViewsWithIds.put(R.id.t_fenlei, 6);
        sViewsWithIds.put(R.id.l_time, 7);
        sViewsWithIds.put(R.id.t_time, 8);
        sViewsWithIds.put(R.id.b_my_top, 9);
        sViewsWithIds.put(R.id.l_same, 10);
        sViewsWithIds.put(R.id.t_same, 11);
        sViewsWithIds.put(R.id.t_del, 12);
        sViewsWithIds.put(R.id.t_ok, 13);
    }

    public AcMyEventEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AcMyEventEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.talrolor.jndaysmatter.mycustom.MySwitch) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.myRoot.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind, so hasPendingBindings is true until
        // executeBindings has run.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, since the binding was built with 0 local fields to
        // watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
