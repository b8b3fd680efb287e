/*
 * Inflates the dl_edit_fenlei layout into a new dialog with the R.style.MyDialog theme and stores
 * a DlEditFenleiBinding for it in the Builder. The order is fixed: construct the Builder with a
 * Context, call create(), then read the binding, which is null before create(). Calling create()
 * again makes a separate dialog and replaces the stored binding.
 */
package com.talrolor.jndaysmatter.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.DlEditFenleiBinding;

public class MyDialogEditFenlei extends Dialog {
    public MyDialogEditFenlei(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private DlEditFenleiBinding dlEditFenleiBinding;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DlEditFenleiBinding getDlEditFenleiBinding() {
            return dlEditFenleiBinding;
        }

        public void setDlEditFenleiBinding(DlEditFenleiBinding dlEditFenleiBinding) {
            this.dlEditFenleiBinding = dlEditFenleiBinding;
        }

        /**
         * The dialog is returned without being shown.
         */
        public MyDialogEditFenlei create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogEditFenlei myDialogEditFenlei=new MyDialogEditFenlei(context,R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_edit_fenlei,null);
            myDialogEditFenlei.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogEditFenlei.setContentView(layout);
            // bind() wraps the views that were already inflated, so the binding and the dialog
            // share one view tree; it throws IllegalArgumentException if dl_edit_fenlei is not a
            // data binding layout.
            dlEditFenleiBinding= DataBindingUtil.bind(layout);
            return myDialogEditFenlei;
        }
    }
}
