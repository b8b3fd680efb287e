/*
 * Connects AcMyZujianBinding to a live ac_my_zujian view tree. The static block gives each of 78
 * view ids a slot from 1 to 78. mapBindings then fills a 79-slot array by walking the root, and
 * the private constructor casts every slot to the type the base constructor expects. The dirty
 * flag starts with all bits set, invalidateAll narrows it to one bit, and executeBindings clears
 * it. With no variables or observable fields, that flag is the only binding state.
 */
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

public class AcMyZujianBindingImpl extends AcMyZujianBinding {

    /**
     * A null sIncludes gives mapBindings no included-layout descriptions, so every slot comes from
     * this id table or the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots follow the table by card: pc_back is 1, the first card 2 to 5, the second card and
        // its grid 6 to 39, the third card 40 to 42, and the fourth card and its grid 43 to 78.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_back, 1);
        sViewsWithIds.put(R.id.card1_layout, 2);
        sViewsWithIds.put(R.id.t_card1_tt, 3);
        sViewsWithIds.put(R.id.t_card1_dys, 4);
        sViewsWithIds.put(R.id.t_card1_tm, 5);
        sViewsWithIds.put(R.id.card2_layout, 6);
        sViewsWithIds.put(R.id.t_card2_tt, 7);
        sViewsWithIds.put(R.id.gl_card2, 8);
        sViewsWithIds.put(R.id.t_d_1, 9);
        sViewsWithIds.put(R.id.t_d_2, 10);
        sViewsWithIds.put(R.id.t_d_3, 11);
        sViewsWithIds.put(R.id.t_d_4, 12);
        sViewsWithIds.put(R.id.t_d_5, 13);
        sViewsWithIds.put(R.id.t_d_6, 14);
        sViewsWithIds.put(R.id.t_d_7, 15);
        sViewsWithIds.put(R.id.t_d_8, 16);
        sViewsWithIds.put(R.id.t_d_9, 17);
        sViewsWithIds.put(R.id.t_d_10, 18);
        sViewsWithIds.put(R.id.t_d_11, 19);
        sViewsWithIds.put(R.id.t_d_12, 20);
        sViewsWithIds.put(R.id.t_d_13, 21);
        sViewsWithIds.put(R.id.t_d_14, 22);
        sViewsWithIds.put(R.id.t_d_15, 23);
        sViewsWithIds.put(R.id.t_d_16, 24);
        sViewsWithIds.put(R.id.t_d_17, 25);
        sViewsWithIds.put(R.id.t_d_18, 26);
        sViewsWithIds.put(R.id.t_d_19, 27);
        sViewsWithIds.put(R.id.t_d_20, 28);
        sViewsWithIds.put(R.id.t_d_21, 29);
        sViewsWithIds.put(R.id.t_d_22, 30);
        sViewsWithIds.put(R.id.t_d_23, 31);
        sViewsWithIds.put(R.id.t_d_24, 32);
        sViewsWithIds.put(R.id.t_d_25, 33);
        sViewsWithIds.put(R.id.t_d_26, 34);
        sViewsWithIds.put(R.id.t_d_27, 35);
        sViewsWithIds.put(R.id.t_d_28, 36);
        sViewsWithIds.put(R.id.t_d_29, 37);
        sViewsWithIds.put(R.id.t_d_30, 38);
        sViewsWithIds.put(R.id.t_d_31, 39);
        sViewsWithIds.put(R.id.card3_layout, 40);
        sViewsWithIds.put(R.id.t_card3_tt, 41);
        sViewsWithIds.put(R.id.t_card3_cn, 42);
        sViewsWithIds.put(R.id.card4_layout, 43);
        sViewsWithIds.put(R.id.t_card4_1_tt, 44);
        sViewsWithIds.put(R.id.gl_card4, 45);
        sViewsWithIds.put(R.id.t4_d_1, 46);
        sViewsWithIds.put(R.id.t4_d_2, 47);
        sViewsWithIds.put(R.id.t4_d_3, 48);
        sViewsWithIds.put(R.id.t4_d_4, 49);
        sViewsWithIds.put(R.id.t4_d_5, 50);
        sViewsWithIds.put(R.id.t4_d_6, 51);
        sViewsWithIds.put(R.id.t4_d_7, 52);
        sViewsWithIds.put(R.id.t4_d_8, 53);
        sViewsWithIds.put(R.id.t4_d_9, 54);
        sViewsWithIds.put(R.id.t4_d_10, 55);
        sViewsWithIds.put(R.id.t4_d_11, 56);
        sViewsWithIds.put(R.id.t4_d_12, 57);
        sViewsWithIds.put(R.id.t4_d_13, 58);
        sViewsWithIds.put(R.id.t4_d_14, 59);
        sViewsWithIds.put(R.id.t4_d_15, 60);
        sViewsWithIds.put(R.id.t4_d_16, 61);
        sViewsWithIds.put(R.id.t4_d_17, 62);
        sViewsWithIds.put(R.id.t4_d_18, 63);
        sViewsWithIds.put(R.id.t4_d_19, 64);
        sViewsWithIds.put(R.id.t4_d_20, 65);
        sViewsWithIds.put(R.id.t4_d_21, 66);
        sViewsWithIds.put(R.id.t4_d_22, 67);
        sViewsWithIds.put(R.id.t4_d_23, 68);
        sViewsWithIds.put(R.id.t4_d_24, 69);
        sViewsWithIds.put(R.id.t4_d_25, 70);
        sViewsWithIds.put(R.id.t4_d_26, 71);
        sViewsWithIds.put(R.id.t4_d_27, 72);
        sViewsWithIds.put(R.id.t4_d_28, 73);
        sViewsWithIds.put(R.id.t4_d_29, 74);
        sViewsWithIds.put(R.id.t4_d_30, 75);
        sViewsWithIds.put(R.id.t4_d_31, 76);
        sViewsWithIds.put(R.id.t_card4_2_tt, 77);
        sViewsWithIds.put(R.id.t_card4_cn, 78);
    }

    /**
     * -1L sets every bit, so hasPendingBindings reports true from construction until the first
     * executeBindings clears the flag to 0.
     */
    private long mDirtyFlags = -1L;

    public AcMyZujianBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 79 is one more than the highest slot, 78 for t_card4_cn. A new id would need slot 79,
        // and this count would have to grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }

    /**
     * The arguments follow the base class's field order, not slot order. For example, t4D1 reads
     * slot 46, and the next argument, t4D10, reads slot 55, since t4_d_10 was put at 46 + 9 = 55.
     * A wrong index of the right type compiles and binds the wrong view; a wrong type throws
     * ClassCastException here.
     */
    private AcMyZujianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[40]
                , (RelativeLayout) bindings[43]
                , (GridLayout) bindings[8]
                , (GridLayout) bindings[45]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[46]
                , (TextView) bindings[55]
                , (TextView) bindings[56]
                , (TextView) bindings[57]
                , (TextView) bindings[58]
                , (TextView) bindings[59]
                , (TextView) bindings[60]
                , (TextView) bindings[61]
                , (TextView) bindings[62]
                , (TextView) bindings[63]
                , (TextView) bindings[64]
                , (TextView) bindings[47]
                , (TextView) bindings[65]
                , (TextView) bindings[66]
                , (TextView) bindings[67]
                , (TextView) bindings[68]
                , (TextView) bindings[69]
                , (TextView) bindings[70]
                , (TextView) bindings[71]
                , (TextView) bindings[72]
                , (TextView) bindings[73]
                , (TextView) bindings[74]
                , (TextView) bindings[48]
                , (TextView) bindings[75]
                , (TextView) bindings[76]
                , (TextView) bindings[49]
                , (TextView) bindings[50]
                , (TextView) bindings[51]
                , (TextView) bindings[52]
                , (TextView) bindings[53]
                , (TextView) bindings[54]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[42]
                , (TextView) bindings[41]
                , (TextView) bindings[44]
                , (TextView) bindings[77]
                , (TextView) bindings[78]
                , (TextView) bindings[9]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[10]
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[11]
                , (TextView) bindings[38]
                , (TextView) bindings[39]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
        );
        // Clears the layout tag on myRoot, the slot-0 view, before setRootTag stores this binding
        // on root. invalidateAll must come last so that every field is set before a rebind is
        // requested.
        this.myRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, so this replaces the all-ones start value rather than adding to
            // it. hasPendingBindings only compares the flag with zero.
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executePendingBindings instead of running it at once, so
        // hasPendingBindings stays true until that pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so a read on any
        // thread sees the latest flag.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change marks this binding dirty. The constructor told the
        // base class there are 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. There are no expressions to evaluate, so the views
        // keep whatever the screen's own code sets on them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
