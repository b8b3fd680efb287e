/*
 * Locates the activity_member_center views once and hands them to the typed fields of
 * ActivityMemberCenterBinding. The public constructor has mapBindings walk the root and fill a
 * 34-slot array guided by sViewsWithIds. The private constructor then casts each slot and passes
 * it up. The layout has no variables or expressions, so the dirty flag only records that a rebind
 * was requested: invalidateAll sets it and schedules a rebind, and executeBindings clears it
 * without touching any view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.talrolor.jndaysmatter.R;

public class ActivityMemberCenterBindingImpl extends ActivityMemberCenterBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so ids start
        // at 1. For example, R.id.tv_submit maps to slot 33, which the private constructor casts
        // to ImageView and passes as tvSubmit. A new id entry also needs a larger count in
        // mapBindings and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_vip_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.vp2_content, 3);
        sViewsWithIds.put(R.id.rl_package1, 4);
        sViewsWithIds.put(R.id.img_package1, 5);
        sViewsWithIds.put(R.id.tv_year_type, 6);
        sViewsWithIds.put(R.id.tv_year_num, 7);
        sViewsWithIds.put(R.id.tv_year_unit2, 8);
        sViewsWithIds.put(R.id.original_price1, 9);
        sViewsWithIds.put(R.id.tv_daily_price1, 10);
        sViewsWithIds.put(R.id.tv_commend1, 11);
        sViewsWithIds.put(R.id.ll_package2, 12);
        sViewsWithIds.put(R.id.img_package2, 13);
        sViewsWithIds.put(R.id.tv_month_type, 14);
        sViewsWithIds.put(R.id.tv_month_num, 15);
        sViewsWithIds.put(R.id.tv_month_unit2, 16);
        sViewsWithIds.put(R.id.original_price2, 17);
        sViewsWithIds.put(R.id.tv_daily_price2, 18);
        sViewsWithIds.put(R.id.tv_commend2, 19);
        sViewsWithIds.put(R.id.ll_package3, 20);
        sViewsWithIds.put(R.id.img_package3, 21);
        sViewsWithIds.put(R.id.tv_hlfyear_type, 22);
        sViewsWithIds.put(R.id.tv_hlfyear_num, 23);
        sViewsWithIds.put(R.id.tv_hlfyear_unit2, 24);
        sViewsWithIds.put(R.id.original_price3, 25);
        sViewsWithIds.put(R.id.tv_daily_price3, 26);
        sViewsWithIds.put(R.id.tv_commend3, 27);
        sViewsWithIds.put(R.id.ll_wechat_pay, 28);
        sViewsWithIds.put(R.id.iv_wechat, 29);
        sViewsWithIds.put(R.id.ll_ali_pay, 30);
        sViewsWithIds.put(R.id.iv_alipay, 31);
        sViewsWithIds.put(R.id.tv_agreement, 32);
        sViewsWithIds.put(R.id.tv_submit, 33);
    }

    /**
     * -1L sets every bit, marking the binding fully dirty before the constructor narrows it to 1L
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMemberCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 34 is the slot count: root slot 0 plus id slots 1 to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private ActivityMemberCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: imgPackage1 comes first
        // yet is slot 5. The 0 means no local observable fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[13]
                , (ImageView) bindings[21]
                , (ImageView) bindings[1]
                , (ImageView) bindings[31]
                , (ImageView) bindings[2]
                , (ImageView) bindings[29]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[28]
                , (TextView) bindings[9]
                , (TextView) bindings[17]
                , (TextView) bindings[25]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[32]
                , (TextView) bindings[11]
                , (TextView) bindings[19]
                , (TextView) bindings[27]
                , (TextView) bindings[10]
                , (TextView) bindings[18]
                , (TextView) bindings[26]
                , (TextView) bindings[23]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (ImageView) bindings[33]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (ViewPager2) bindings[3]
        );
        // Clears the root view's tag once mapping is done. setRootTag then records this binding on
        // the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once before
        // hasPendingBindings can report false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also access
        // under the same monitor; requestRebind runs after the lock is released.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables; every id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so clearing the flags is the whole bind.
            mDirtyFlags = 0;
        }
    }

}
