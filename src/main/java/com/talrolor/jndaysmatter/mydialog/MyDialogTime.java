/*
 * Creates a dialog in the R.style.MyDialog theme that displays the dl_time layout, and stores a
 * DlTimeBinding over that layout. The steps run in a fixed order: construct with a Context, call
 * create(), then read getDlTimeBinding(), which returns null before create(). Each further
 * create() overwrites the stored binding with the new dialog's.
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
import com.talrolor.jndaysmatter.databinding.DlTimeBinding;

public class MyDialogTime extends Dialog {
    public MyDialogTime(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private DlTimeBinding dlTimeBinding;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DlTimeBinding getDlTimeBinding() {
            return dlTimeBinding;
        }

        public void setDlTimeBinding(DlTimeBinding dlTimeBinding) {
            this.dlTimeBinding = dlTimeBinding;
        }

        /**
         * The dialog comes back unshown, with a fresh view tree each call.
         */
        public MyDialogTime create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogTime myDialogTime=new MyDialogTime(context,R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_time,null);
            myDialogTime.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogTime.setContentView(layout);
            // bind() attaches to the views already inflated here and throws
            // IllegalArgumentException if dl_time is not a data binding layout.
            dlTimeBinding= DataBindingUtil.bind(layout);
            return myDialogTime;
        }
    }
}
