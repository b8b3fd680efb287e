/*
 * Makes a dialog themed R.style.MyDialog whose content is the dl_fenlei layout, and keeps a
 * DlFenleiBinding over that content. getDlFenleiBinding() returns null until create() has run, and
 * each create() points it at the newest dialog's views. The setter changes only the stored
 * reference, not any dialog.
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
import com.talrolor.jndaysmatter.databinding.DlFenleiBinding;

public class MyDialogFenlei extends Dialog {
    public MyDialogFenlei(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class Builder{
        private DlFenleiBinding dlFenleiBinding;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DlFenleiBinding getDlFenleiBinding() {
            return dlFenleiBinding;
        }

        public void setDlFenleiBinding(DlFenleiBinding dlFenleiBinding) {
            this.dlFenleiBinding = dlFenleiBinding;
        }

        /**
         * Each call yields a new, hidden dialog with its own view tree.
         */
        public MyDialogFenlei create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogFenlei myDialogFenlei=new MyDialogFenlei(context,R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_fenlei,null);
            myDialogFenlei.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogFenlei.setContentView(layout);
            // The inflated root must come from a layout declared for data binding, or
            // DataBindingUtil.bind throws IllegalArgumentException instead of returning a binding.
            dlFenleiBinding= DataBindingUtil.bind(layout);
            return myDialogFenlei;
        }
    }

}
