/*
 * Builds a dialog styled with R.style.MyDialog whose content is the inflated dl_zhuxiao layout,
 * and keeps a data binding to that layout so callers can reach its views. A caller makes a
 * Builder, calls create(), then reads getDlZhuxiaoBinding(); before create() runs, the binding
 * field is still null unless it was set by hand.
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
import com.talrolor.jndaysmatter.databinding.DlZhuxiaoBinding;

public class MyDialogZhuxiao extends Dialog {

    public MyDialogZhuxiao(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private DlZhuxiaoBinding dlZhuxiaoBinding;

        public Builder(Context context) {
            this.context = context;
        }

        public DlZhuxiaoBinding getDlZhuxiaoBinding() {
            return dlZhuxiaoBinding;
        }

        public void setDlZhuxiaoBinding(DlZhuxiaoBinding dlZhuxiaoBinding) {
            this.dlZhuxiaoBinding = dlZhuxiaoBinding;
        }

        public MyDialogZhuxiao create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The theme resource passed here decides the dialog window's frame and background,
            // before any content is added.
            MyDialogZhuxiao dialog = new MyDialogZhuxiao(context, R.style.MyDialog);
            View layout = inflater.inflate(R.layout.dl_zhuxiao, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // The binding is made from the same inflated view the dialog shows. Each create() call
            // inflates a new layout and overwrites this field, so the binding only reaches the
            // most recently created dialog.
            dlZhuxiaoBinding = DataBindingUtil.bind(layout);
            return dialog;
        }
    }
}
