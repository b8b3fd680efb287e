/*
 * Links the it_my_bg view tree to the fields of ItMyBgBinding. The static table gives rView slot
 * 1, the MyRoundView slot 2 and the ImageView slot 3. The constructor has mapBindings fill a
 * four-entry array, passes the slots in reverse order to match the superclass, and keeps the outer
 * RelativeLayout from slot 0 privately. A dirty-flag word, guarded by the instance lock, records
 * pending rebinds, which only reset it.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MyRoundView;

public class ItMyBgBindingImpl extends ItMyBgBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.r_view, 1);
        sViewsWithIds.put(R.id.mrv_bg, 2);
        sViewsWithIds.put(R.id.iv_cho, 3);
    }

    /**
     * Every bit starts set, so the binding reports pending work before invalidateAll narrows the
     * flags to 1L.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public ItMyBgBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItMyBgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reverse of slot order: bindings[3] is ivCho, bindings[2] is mrvBg and bindings[1] is
        // rView.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (MyRoundView) bindings[2]
                , (RelativeLayout) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag. setRootTag then attaches this binding to the root view.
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
        // Only resets the flags to 0; no view values are written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
