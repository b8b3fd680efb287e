/*
 * Builds a dialog styled with R.style.MyDialog that shows the dialog_show_benefit layout, and
 * keeps references to three ImageViews from that layout. The caller constructs the Builder with a
 * Context, calls create(), and then reads the views through the getters, which return null until
 * create() has run. The references live in the Builder rather than in the dialog, and every
 * create() call overwrites them with the views of the dialog it has just made.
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

public class DialogShowBenefit extends Dialog {
    public DialogShowBenefit(Context context, int themeResId) {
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

        /**
         * Returns a new dialog each time without showing it, so the caller must call show() on the
         * result.
         */
        public DialogShowBenefit create(){
            // Inflating with a null parent returns the root detached so the dialog can take it,
            // but the root's own layout_* attributes from the XML are then ignored.
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DialogShowBenefit dialogShowBenefit=new DialogShowBenefit(context, R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dialog_show_benefit,null);
            dialogShowBenefit.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            dialogShowBenefit.setContentView(layout);

            // These throw ClassCastException if the layout declares these ids as another view
            // type. findViewById returns null if an id is absent.
            dialog_img=layout.findViewById(R.id.dialog_img_bg);
            tv_go_to_vip=layout.findViewById(R.id.go_to_vip);
            close_btn=layout.findViewById(R.id.close_btn);
            return dialogShowBenefit;
        }
    }
}
