package com.talrolor.jndaysmatter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.R;

/**
 * The layout has no variables, so binding only tracks one dirty bit.
 */
public class AcMyZujianBindingImpl extends AcMyZujianBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_back, 1);
        sViewsWithIds.put(R.id.card1_layout, 2);
        sViewsWithIds.put(R.id.t_card1_tt, 3);
        sViewsWithIds.put(R.id.t_card1_dys, 4);
        sViewsWithIds.put(R.id.t_card1_tm, 5);
        sViewsWithIds.put(R.id.card2_layout, 6);
        sViewsWithIds.put(R.id.t_card2_tt, 7);
        sViewsWithIds.put(R.id.gl_card2, 8);
        sViewsWithIds.put(R.id.t_wk_1, 9);
        sViewsWithIds.put(R.id.t_wk_2, 10);
        sViewsWithIds.put(R.id.t_wk_3, 11);
        sViewsWithIds.put(R.id.t_wk_4, 12);
        sViewsWithIds.put(R.id.t_wk_5, 13);
        sViewsWithIds.put(R.id.t_wk_6, 14);
        sViewsWithIds.put(R.id.t_wk_7, 15);
        sViewsWithIds.put(R.id.t_d_1, 16);
        sViewsWithIds.put(R.id.t_d_2, 17);
        sViewsWithIds.put(R.id.t_d_3, 18);
        sViewsWithIds.put(R.id.t_d_4, 19);
        sViewsWithIds.put(R.id.t_d_5, 20);
        sViewsWithIds.put(R.id.t_d_6, 21);
        sViewsWithIds.put(R.id.t_d_7, 22);
        sViewsWithIds.put(R.id.t_d_8, 23);
        sViewsWithIds.put(R.id.t_d_9, 24);
        sViewsWithIds.put(R.id.t_d_10, 25);
        sViewsWithIds.put(R.id.t_d_11, 26);
        sViewsWithIds.put(R.id.t_d_12, 27);
        sViewsWithIds.put(R.id.t_d_13, 28);
        sViewsWithIds.put(R.id.t_d_14, 29);
        sViewsWithIds.put(R.id.t_d_15, 30);
        sViewsWithIds.put(R.id.t_d_16, 31);
        sViewsWithIds.put(R.id.t_d_17, 32);
        sViewsWithIds.put(R.id.t_d_18, 33);
        sViewsWithIds.put(R.id.t_d_19, 34);
        sViewsWithIds.put(R.id.t_d_20, 35);
        sViewsWithIds.put(R.id.t_d_21, 36);
        sViewsWithIds.put(R.id.t_d_22, 37);
        sViewsWithIds.put(R.id.t_d_23, 38);
        sViewsWithIds.put(R.id.t_d_24, 39);
        sViewsWithIds.put(R.id.t_d_25, 40);
        sViewsWithIds.put(R.id.t_d_26, 41);
        sViewsWithIds.put(R.id.t_d_27, 42);
        sViewsWithIds.put(R.id.t_d_28, 43);
        sViewsWithIds.put(R.id.t_d_29, 44);
        sViewsWithIds.put(R.id.t_d_30, 45);
        sViewsWithIds.put(R.id.t_d_31, 46);
        sViewsWithIds.put(R.id.card3_layout, 47);
        sViewsWithIds.put(R.id.t_card3_tt, 48);
        sViewsWithIds.put(R.id.t_card3_cn, 49);
        sViewsWithIds.put(R.id.card4_layout, 50);
        sViewsWithIds.put(R.id.t_card4_1_tt, 51);
        sViewsWithIds.put(R.id.gl_card4, 52);
        sViewsWithIds.put(R.id.t4_wk_1, 53);
        sViewsWithIds.put(R.id.t4_wk_2, 54);
        sViewsWithIds.put(R.id.t4_wk_3, 55);
        sViewsWithIds.put(R.id.t4_wk_4, 56);
        sViewsWithIds.put(R.id.t4_wk_5, 57);
        sViewsWithIds.put(R.id.t4_wk_6, 58);
        sViewsWithIds.put(R.id.t4_wk_7, 59);
        sViewsWithIds.put(R.id.t4_d_1, 60);
        sViewsWithIds.put(R.id.t4_d_2, 61);
        sViewsWithIds.put(R.id.t4_d_3, 62);
        sViewsWithIds.put(R.id.t4_d_4, 63);
        sViewsWithIds.put(R.id.t4_d_5, 64);
        sViewsWithIds.put(R.id.t4_d_6, 65);
        sViewsWithIds.put(R.id.t4_d_7, 66);
        sViewsWithIds.put(R.id.t4_d_8, 67);
        sViewsWithIds.put(R.id.t4_d_9, 68);
        sViewsWithIds.put(R.id.t4_d_10, 69);
        sViewsWithIds.put(R.id.t4_d_11, 70);
        sViewsWithIds.put(R.id.t4_d_12, 71);
        sViewsWithIds.put(R.id.t4_d_13, 72);
        sViewsWithIds.put(R.id.t4_d_14, 73);
        sViewsWithIds.put(R.id.t4_d_15, 74);
        sViewsWithIds.put(R.id.t4_d_16, 75);
        sViewsWithIds.put(R.id.t4_d_17, 76);
        sViewsWithIds.put(R.id.t4_d_18, 77);
        sViewsWithIds.put(R.id.t4_d_19, 78);
        sViewsWithIds.put(R.id.t4_d_20, 79);
        sViewsWithIds.put(R.id.t4_d_21, 80);
        sViewsWithIds.put(R.id.t4_d_22, 81);
        sViewsWithIds.put(R.id.t4_d_23, 82);
        sViewsWithIds.put(R.id.t4_d_24, 83);
        sViewsWithIds.put(R.id.t4_d_25, 84);
        sViewsWithIds.put(R.id.t4_d_26, 85);
        sViewsWithIds.put(R.id.t4_d_27, 86);
        sViewsWithIds.put(R.id.t4_d_28, 87);
        sViewsWithIds.put(R.id.t4_d_29, 88);
        sViewsWithIds.put(R.id.t4_d_30, 89);
        sViewsWithIds.put(R.id.t4_d_31, 90);
        sViewsWithIds.put(R.id.t_card4_2_tt, 91);
        sViewsWithIds.put(R.id.t_card4_cn, 92);
    }

    private long mDirtyFlags = -1L;

    public AcMyZujianBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 93, sIncludes, sViewsWithIds));
    }

    private AcMyZujianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[47]
                , (RelativeLayout) bindings[50]
                , (GridLayout) bindings[8]
                , (GridLayout) bindings[52]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[60]
                , (TextView) bindings[69]
                , (TextView) bindings[70]
                , (TextView) bindings[71]
                , (TextView) bindings[72]
                , (TextView) bindings[73]
                , (TextView) bindings[74]
                , (TextView) bindings[75]
                , (TextView) bindings[76]
                , (TextView) bindings[77]
                , (TextView) bindings[78]
                , (TextView) bindings[61]
                , (TextView) bindings[79]
                , (TextView) bindings[80]
                , (TextView) bindings[81]
                , (TextView) bindings[82]
                , (TextView) bindings[83]
                , (TextView) bindings[84]
                , (TextView) bindings[85]
                , (TextView) bindings[86]
                , (TextView) bindings[87]
                , (TextView) bindings[88]
                , (TextView) bindings[62]
                , (TextView) bindings[89]
                , (TextView) bindings[90]
                , (TextView) bindings[63]
                , (TextView) bindings[64]
                , (TextView) bindings[65]
                , (TextView) bindings[66]
                , (TextView) bindings[67]
                , (TextView) bindings[68]
                , (TextView) bindings[53]
                , (TextView) bindings[54]
                , (TextView) bindings[55]
                , (TextView) bindings[56]
                , (TextView) bindings[57]
                , (TextView) bindings[58]
                , (TextView) bindings[59]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[49]
                , (TextView) bindings[48]
                , (TextView) bindings[51]
                , (TextView) bindings[91]
                , (TextView) bindings[92]
                , (TextView) bindings[16]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[17]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[41]
                , (TextView) bindings[42]
                , (TextView) bindings[43]
                , (TextView) bindings[44]
                , (TextView) bindings[18]
                , (TextView) bindings[45]
                , (TextView) bindings[46]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
        );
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
        boolean variableSet = true;
        return variableSet;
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
