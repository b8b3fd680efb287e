/*
 * Maps the activity_member_center2 view tree onto ActivityMemberCenter2Binding. Thirty-one ids get
 * slots 1 to 31, and mapBindings fills a 32-slot array from the root. The private constructor
 * casts each slot into the base fields, then tags the root and schedules a first pass. There are
 * no variables or observable fields, so the dirty flag alone records whether that pass is still
 * pending.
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

import com.talrolor.jndaysmatter.R;

public class ActivityMemberCenter2BindingImpl extends ActivityMemberCenter2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run in table order: iv_back is 1, the first package block 2 to 9, the second 10 to
        // 17, the third 18 to 25, the two payment rows and their icons 26 to 29, then tv_agreement
        // 30 and tv_submit 31.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.rl_package1, 2);
        sViewsWithIds.put(R.id.img_package1, 3);
        sViewsWithIds.put(R.id.tv_year_type, 4);
        sViewsWithIds.put(R.id.tv_year_num, 5);
        sViewsWithIds.put(R.id.tv_year_unit2, 6);
        sViewsWithIds.put(R.id.original_price1, 7);
        sViewsWithIds.put(R.id.tv_daily_price1, 8);
        sViewsWithIds.put(R.id.tv_commend1, 9);
        sViewsWithIds.put(R.id.ll_package2, 10);
        sViewsWithIds.put(R.id.img_package2, 11);
        sViewsWithIds.put(R.id.tv_month_type, 12);
        sViewsWithIds.put(R.id.tv_month_num, 13);
        sViewsWithIds.put(R.id.tv_month_unit2, 14);
        sViewsWithIds.put(R.id.original_price2, 15);
        sViewsWithIds.put(R.id.tv_daily_price2, 16);
        sViewsWithIds.put(R.id.tv_commend2, 17);
        sViewsWithIds.put(R.id.ll_package3, 18);
        sViewsWithIds.put(R.id.img_package3, 19);
        sViewsWithIds.put(R.id.tv_hlfyear_type, 20);
        sViewsWithIds.put(R.id.tv_hlfyear_num, 21);
        sViewsWithIds.put(R.id.tv_hlfyear_unit2, 22);
        sViewsWithIds.put(R.id.original_price3, 23);
        sViewsWithIds.put(R.id.tv_daily_price3, 24);
        sViewsWithIds.put(R.id.tv_commend3, 25);
        sViewsWithIds.put(R.id.ll_wechat_pay, 26);
        sViewsWithIds.put(R.id.iv_wechat, 27);
        sViewsWithIds.put(R.id.ll_ali_pay, 28);
        sViewsWithIds.put(R.id.iv_alipay, 29);
        sViewsWithIds.put(R.id.tv_agreement, 30);
        sViewsWithIds.put(R.id.tv_submit, 31);
    }

    /**
     * -1L keeps hasPendingBindings true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityMemberCenter2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 32 is the highest slot (31) plus one, so a new id needs slot 32 and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private ActivityMemberCenter2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow field order, not slot order. ivAlipay, the fourth argument, reads
        // slot 29, where iv_alipay was put. tvSubmit reads slot 31 as an ImageView, so changing
        // that view's type in the layout makes this cast throw ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[11]
                , (ImageView) bindings[19]
                , (ImageView) bindings[29]
                , (ImageView) bindings[1]
                , (ImageView) bindings[27]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[26]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
                , (TextView) bindings[23]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[30]
                , (TextView) bindings[9]
                , (TextView) bindings[17]
                , (TextView) bindings[25]
                , (TextView) bindings[8]
                , (TextView) bindings[16]
                , (TextView) bindings[24]
                , (TextView) bindings[21]
                , (TextView) bindings[20]
                , (TextView) bindings[22]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (ImageView) bindings[31]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // rootView is the slot-0 view. Its layout tag is cleared before setRootTag stores this
        // binding, and invalidateAll runs last, after every field is assigned.
        this.rootView.setTag(null);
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
        // The base constructor was given 0 local fields, so nothing is observed here and this
        // returns false without triggering a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
