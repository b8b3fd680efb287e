/*
 * Creates a dialog themed R.style.MyDialog that shows the dl_date layout, and attaches a
 * DlDateBinding to that layout. After create(), getDlDateBinding() gives typed access to the
 * dialog's views; before it, the getter returns null. Each create() replaces the stored binding
 * with one for the newly built dialog.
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
import com.talrolor.jndaysmatter.databinding.DlDateBinding;

public class MyDialogDate extends Dialog {

    public MyDialogDate(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private DlDateBinding dlDateBinding;
        //关于窗口提供UI的相关上下文
        private Context context;
        public Builder(Context context) {
            this.context=context;
        }

        public DlDateBinding getDlDateBinding() {
            return dlDateBinding;
        }

        public void setDlDateBinding(DlDateBinding dlDateBinding) {
            this.dlDateBinding = dlDateBinding;
        }

        public MyDialogDate create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogDate myDialog=new MyDialogDate(context, R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_date,null);
            myDialog.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialog.setContentView(layout);
            // bind() attaches to the tree already inflated above instead of inflating again, and
            // it requires dl_date to be a data binding layout or it throws
            // IllegalArgumentException.
            dlDateBinding=DataBindingUtil.bind(layout);
            return myDialog;
        }
    }}
