/*
 * Builds a dialog styled R.style.MyDialog around the dl_samed layout and keeps a DlSamedBinding
 * for its views. The binding is available only after create(), and each create() on the same
 * Builder replaces it with one tied to the new dialog. The setter changes only the Builder's
 * field.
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
import com.talrolor.jndaysmatter.databinding.DlSamedBinding;

public class MyDialogSameD extends Dialog {
    public MyDialogSameD(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private DlSamedBinding dlSamedBinding;
        private Context context;

        public Builder(Context context){
            this.context=context;
        }

        public DlSamedBinding getDlSamedBinding() {
            return dlSamedBinding;
        }

        public void setDlSamedBinding(DlSamedBinding dlSamedBinding) {
            this.dlSamedBinding = dlSamedBinding;
        }

        /**
         * Makes a new dialog and view tree per call and returns it without showing it.
         */
        public MyDialogSameD create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogSameD myDialogSameD=new MyDialogSameD(context, R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_samed,null);
            myDialogSameD.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogSameD.setContentView(layout);
            // DataBindingUtil.bind needs dl_samed to be declared for data binding; for a plain
            // layout it throws IllegalArgumentException.
            dlSamedBinding= DataBindingUtil.bind(layout);
            return myDialogSameD;
        }
    }
}
