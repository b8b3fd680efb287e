/*
 * Connects the fg_my_me view tree to the fields declared by FgMyMeBinding. A static id table gives
 * 17 views slots 1 to 17. The constructor has mapBindings fill an 18-entry array, casts each slot
 * into the superclass parameter order, and keeps the root RelativeLayout from slot 0 for itself. A
 * dirty-flag word, read and written under the instance lock, marks a pending rebind. Since nothing
 * is bound, executeBindings only clears that word.
 */
package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.mycustom.MyRoundView;

public class FgMyMeBindingImpl extends FgMyMeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids are numbered from 1 because slot 0 is the root. The 18 passed to mapBindings is the
        // highest slot, 17, plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mriv_ava, 1);
        sViewsWithIds.put(R.id.t_name, 2);
        sViewsWithIds.put(R.id.i_vip, 3);
        sViewsWithIds.put(R.id.t_common, 4);
        sViewsWithIds.put(R.id.l_layout_vip, 5);
        sViewsWithIds.put(R.id.t_vip_title, 6);
        sViewsWithIds.put(R.id.t_vip_detail, 7);
        sViewsWithIds.put(R.id.t_kaitong, 8);
        sViewsWithIds.put(R.id.l_pro, 9);
        sViewsWithIds.put(R.id.l_user, 10);
        sViewsWithIds.put(R.id.zs_ll_personal, 11);
        sViewsWithIds.put(R.id.zs_ll_third, 12);
        sViewsWithIds.put(R.id.l_yijian, 13);
        sViewsWithIds.put(R.id.l_pingjia, 14);
        sViewsWithIds.put(R.id.l_lianxi, 15);
        sViewsWithIds.put(R.id.rl_ad, 16);
        sViewsWithIds.put(R.id.t_beianhao, 17);
    }

    /**
     * All bits are set at first, so a new binding reports pending work. invalidateAll narrows this
     * to 1L, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public FgMyMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FgMyMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example, R.id.i_vip
        // has slot 3, so bindings[3] is the first argument. R.id.t_beianhao has slot 17, which
        // makes it the tenth.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[13]
                , (MyRoundView) bindings[1]
                , (FrameLayout) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first frame runs executeBindings
        // once.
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
        // Only clears the flags, since no expressions update the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
