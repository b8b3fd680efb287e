/*
 * Concrete binding for ac_main, which declares no variables. The public constructor uses
 * mapBindings to collect five views by id, and the private constructor casts each slot to the
 * matching field type, tags the root and requests a rebind. Rebinding only resets mDirtyFlags, so
 * the navigation views and frames are configured elsewhere, not by this binding.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MyBtBar;
import com.next.easynavigation.view.EasyNavigationBar;

public class AcMainBindingImpl extends AcMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 4 in order: my_fl, btBar, navigation_bar, fl_view. Slot 0 stays
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_fl, 1);
        sViewsWithIds.put(R.id.btBar, 2);
        sViewsWithIds.put(R.id.navigation_bar, 3);
        sViewsWithIds.put(R.id.fl_view, 4);
    }

    private long mDirtyFlags = -1L;

    public AcMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AcMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read as 2, 4, 1, 0, 3 to fit the superclass order. For example, btBar is slot
        // 2 and flView is slot 4. A wrong index would fail with a ClassCastException or hand the
        // wrong view to a field.
        super(bindingComponent, root, 0
                , (MyBtBar) bindings[2]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (EasyNavigationBar) bindings[3]
        );
        // Clears the layout's tag on the root before setRootTag stores this binding there.
        this.myRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 under the lock, then asks for a rebind. hasPendingBindings stays true
            // until executeBindings clears the flag.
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
        // Accepts every variable id and returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the dirty flag, since no view property is bound to an expression.
            mDirtyFlags = 0;
        }
        // batch finished
    }

}
