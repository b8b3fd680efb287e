/*
 * Concrete binding for ac_kaitong_succ. mapBindings fills a three-slot array, and the private
 * constructor hands slot 0 as the root and slots 1 and 2 as the back image and text. It then tags
 * the root and calls invalidateAll. Because there are no variables, executeBindings just resets
 * the dirty flag, and hasPendingBindings reports whether that has happened since the last
 * invalidation.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

public class AcKaitongSuccBindingImpl extends AcKaitongSuccBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 goes to the root, so pc_back is 1 and t_to_main is 2. These numbers must match
        // the indexes read in the private constructor.
        sViewsWithIds.put(R.id.pc_back, 1);
        sViewsWithIds.put(R.id.t_to_main, 2);
    }

    /**
     * Starts at -1, with every bit set, so any pending check before the constructor's
     * invalidateAll already reports work to do.
     */
    private long mDirtyFlags = -1L;

    public AcKaitongSuccBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AcKaitongSuccBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.myRoot.setTag(null);
        setRootTag(root);
        // Runs last, after the root is tagged, so the rebind it requests finds a fully built
        // binding.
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
            // Any nonzero value counts as pending, whether it is the initial -1 or the 1 set by
            // invalidateAll.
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
            // With no expressions to evaluate, clearing the flag is the whole batch.
            mDirtyFlags = 0;
        }
        // batch finished
    }

}
