/*
 * Builds a dialog styled R.style.MyDialog from the dl_my_del layout and exposes a DlMyDelBinding
 * over that layout through its getter. The binding exists only after create() has run, and a later
 * create() on the same Builder replaces it with the binding for the later dialog.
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
import com.talrolor.jndaysmatter.databinding.DlMyDelBinding;

public class MyDialogDel extends Dialog {
    public MyDialogDel(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private DlMyDelBinding dlMyDelBinding;
        private Context context;

        public Builder(Context context){
            this.context=context;
        }

        public DlMyDelBinding getDlMyDelBinding() {
            return dlMyDelBinding;
        }

        public void setDlMyDelBinding(DlMyDelBinding dlMyDelBinding) {
            this.dlMyDelBinding = dlMyDelBinding;
        }

        /**
         * Returns the dialog unshown; the caller displays it and reaches its views through
         * getDlMyDelBinding().
         */
        public MyDialogDel create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogDel myDialogDel=new MyDialogDel(context, R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_my_del,null);
            myDialogDel.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogDel.setContentView(layout);
            // Binding an already inflated root works only if dl_my_del is declared for data
            // binding; otherwise DataBindingUtil.bind throws IllegalArgumentException.
            dlMyDelBinding=DataBindingUtil.bind(layout);
            return myDialogDel;
        }
    }
}
