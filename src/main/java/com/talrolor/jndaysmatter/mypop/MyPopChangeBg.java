/*
 * Shows the pp_my_change_bg layout in a bottom-anchored, full-width PopupWindow and dims the
 * calling activity while it is open. All views, the binding and the window settings are prepared
 * in the constructor, so callers can wire up the binding's views before the first show(). show()
 * anchors the popup to the bottom of the given view's window and lowers the activity window alpha
 * to 0.5. The dismiss listener raises it back to 1.
 */
package com.talrolor.jndaysmatter.mypop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.PpMyChangeBgBinding;

/**
 * 修改背景的pop
 *
 */
public class MyPopChangeBg {
    private Activity context;
    private PopupWindow popupWindow;
    private PpMyChangeBgBinding ppMyChangeBgBinding;
    private final LayoutInflater layoutInflater;

    public MyPopChangeBg(Context context) {
        // The context must be an Activity, because the dimming changes the activity's own window
        // attributes; any other context makes this cast fail.
        this.context = (Activity) context;
        layoutInflater = LayoutInflater.from(context);
        popupUpWindowsInit();
    }

    /**
     * 展示
     *
     * @param view 依附的view
     */
    public void show(View view) {
        // The init style MyAnimBottom is overwritten here before every show through this method.
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * 初始化
     */
    private void popupUpWindowsInit() {
        View view = layoutInflater.inflate(R.layout.pp_my_change_bg, null);
        ppMyChangeBgBinding = DataBindingUtil.bind(view);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a background drawable, the outside-touchable flag set below would not close the
        // popup on outside taps.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable lets the popup receive key input, such as the back key that dismisses
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyAnimBottom);

        //dismiss 监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This undoes the 0.5 alpha from show() for every way the popup can be closed.
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param f 透明度
     */
    private void setBackgroundAlpha(float f) {
        // The whole activity window is faded; the popup has its own window and is not affected.
        WindowManager.LayoutParams param = context.getWindow().getAttributes();
        param.alpha = f;
        context.getWindow().setAttributes(param);
    }

    public PpMyChangeBgBinding getPpMyChangeBgBinding() {
        return ppMyChangeBgBinding;
    }

    public void setPpMyChangeBgBinding(PpMyChangeBgBinding ppMyChangeBgBinding) {
        this.ppMyChangeBgBinding = ppMyChangeBgBinding;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The swapped-in window has none of the settings or the dismiss listener from init, so the
     * alpha is not restored when it closes.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
