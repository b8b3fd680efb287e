/*
 * Creates a dialog themed R.style.MyDialog that shows the dl_my_priv layout, and stores a
 * DlMyPrivBinding over that layout in the Builder. Callers build with a Context, call create(),
 * then use getDlMyPrivBinding(), which is null before create(). A second create() produces a
 * separate dialog and swaps in its binding.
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
import com.talrolor.jndaysmatter.databinding.DlMyPrivBinding;

public class MyDialogPriv extends Dialog {
    public MyDialogPriv(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private DlMyPrivBinding dlMyPrivBinding;
        private Context context;

        public Builder(Context context){
            this.context=context;
        }

        public DlMyPrivBinding getDlMyPrivBinding() {
            return dlMyPrivBinding;
        }

        public void setDlMyPrivBinding(DlMyPrivBinding dlMyPrivBinding) {
            this.dlMyPrivBinding = dlMyPrivBinding;
        }
        /**
         * The returned dialog is not shown yet.
         */
        public MyDialogPriv create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogPriv myDialogPriv=new MyDialogPriv(context, R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_my_priv,null);
            myDialogPriv.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogPriv.setContentView(layout);
            // bind() reuses the inflated tree, so the binding's views are the dialog's own; if
            // dl_my_priv is not a data binding layout it throws IllegalArgumentException.
            dlMyPrivBinding=DataBindingUtil.bind(layout);
            return myDialogPriv;
        }
    }
}
