/*
 * Builds a dialog themed R.style.MyDialog around the dialog_show_vip layout and keeps four views
 * from it: two ImageViews and two LinearLayouts. A caller creates the Builder with a Context,
 * calls create(), and only then gets non-null views from the getters. Each create() reassigns all
 * four fields to the views of the new dialog. The setters only replace the Builder's stored
 * reference and have no effect on a dialog that was already created.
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

public class DialogShowVip extends Dialog {
    public DialogShowVip(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private ImageView dialog_img;
        private LinearLayout tv_go_to_vip;
        private LinearLayout tv_unlock_use;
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

        public LinearLayout getTv_go_to_vip() {
            return tv_go_to_vip;
        }

        /**
         * Replacing this reference does not change the dialog's layout, and the next create()
         * overwrites it with the view found by id.
         */
        public void setTv_go_to_vip(LinearLayout tv_go_to_vip) {
            this.tv_go_to_vip = tv_go_to_vip;
        }

        public LinearLayout getTv_unlock_use() {
            return tv_unlock_use;
        }

        public void setTv_unlock_use(LinearLayout tv_unlock_use) {
            this.tv_unlock_use = tv_unlock_use;
        }

        public ImageView getClose_btn() {
            return close_btn;
        }

        public void setClose_btn(ImageView close_btn) {
            this.close_btn = close_btn;
        }

        /**
         * Produces a fresh dialog and view tree on every call, and leaves it hidden until the
         * caller shows it.
         */
        public DialogShowVip create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DialogShowVip dialogShowVip=new DialogShowVip(context, R.style.MyDialog);
            // The null parent keeps the root detached so it can become the dialog's content, at
            // the cost of ignoring the root's layout_* attributes.
            View layout=inflater.inflate(R.layout.dialog_show_vip,null);
            dialogShowVip.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            dialogShowVip.setContentView(layout);

            dialog_img=layout.findViewById(R.id.dialog_img_bg);
            // These ids must be LinearLayouts in dialog_show_vip. If they are declared as another
            // type, the assignment throws ClassCastException.
            tv_go_to_vip=layout.findViewById(R.id.go_to_vip);
            tv_unlock_use=layout.findViewById(R.id.unlock_use);
            close_btn=layout.findViewById(R.id.close_btn);
            return dialogShowVip;
        }
    }
}
