/*
 * Creates a dialog in the R.style.MyDialog theme that displays the dialog_show_discount layout,
 * and stores three ImageViews found in it. Calls must come in a fixed order: build with a Context,
 * call create(), then use the getters, which yield null before create(). Because the Builder owns
 * the fields, a second create() on the same Builder swaps in the second dialog's views and drops
 * the first dialog's references.
 */
package com.talrolor.jndaysmatter.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.jndaysmatter.R;

public class DialogShowDiscount extends Dialog {
    public DialogShowDiscount(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private ImageView dialog_img;
        private ImageView tv_go_to_vip;
        private ImageView close_btn;
        private Context context;

        public Builder(Context context){
            this.context=context;
        }

        public ImageView getDialog_img() {
            return dialog_img;
        }

        public void setDialog_img(ImageView dialog_img) {
            this.dialog_img = dialog_img;
        }

        public ImageView getTv_go_to_vip() {
            return tv_go_to_vip;
        }

        public void setTv_go_to_vip(ImageView tv_go_to_vip) {
            this.tv_go_to_vip = tv_go_to_vip;
        }

        public ImageView getClose_btn() {
            return close_btn;
        }

        public void setClose_btn(ImageView close_btn) {
            this.close_btn = close_btn;
        }

        public DialogShowDiscount create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DialogShowDiscount dialogShowDiscount=new DialogShowDiscount(context, R.style.MyDialog);
            // With a null parent the inflated view comes back unattached and its root layout_*
            // attributes are dropped, which lets it be attached to the dialog's window below.
            View layout=inflater.inflate(R.layout.dialog_show_discount,null);
            dialogShowDiscount.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // The lookups that follow search this same inflated tree, so the views they return are
            // the ones inside the dialog being returned.
            dialogShowDiscount.setContentView(layout);

            // The fields must match the view types in dialog_show_discount, or a ClassCastException
            // is thrown. A missing id yields null.
            dialog_img=layout.findViewById(R.id.dialog_img_bg);
            tv_go_to_vip=layout.findViewById(R.id.go_to_vip);
            close_btn=layout.findViewById(R.id.close_btn);
            return dialogShowDiscount;
        }
    }
}
