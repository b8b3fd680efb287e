/*
 * Builds a dialog in the R.style.MyDialog theme from the dl_logout layout and holds a
 * DlLogoutBinding for the inflated views. The caller must call create() before
 * getDlLogoutBinding(), which is null until then. Reusing the Builder for another create()
 * replaces the binding, so the earlier dialog's binding is no longer reachable through the
 * Builder.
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
import com.talrolor.jndaysmatter.databinding.DlLogoutBinding;

public class MyDialogLogout extends Dialog {
    public MyDialogLogout(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private DlLogoutBinding dlLogoutBinding;
        private Context context;
        public Builder(Context context){
            this.context=context;
        }

        public DlLogoutBinding getDlLogoutBinding() {
            return dlLogoutBinding;
        }

        public void setDlLogoutBinding(DlLogoutBinding dlLogoutBinding) {
            this.dlLogoutBinding = dlLogoutBinding;
        }

        /**
         * Returns the new dialog unshown; the caller decides when to show it.
         */
        public MyDialogLogout create(){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialogLogout myDialogLogout=new MyDialogLogout(context, R.style.MyDialog);
            View layout=inflater.inflate(R.layout.dl_logout,null);
            myDialogLogout.addContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            myDialogLogout.setContentView(layout);
            // The binding is made from the already inflated root rather than by inflating again,
            // which requires dl_logout to be a data binding layout or bind throws
            // IllegalArgumentException.
            dlLogoutBinding=DataBindingUtil.bind(layout);
            return myDialogLogout;
        }
    }

}
