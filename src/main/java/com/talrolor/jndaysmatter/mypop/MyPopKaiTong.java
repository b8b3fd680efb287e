/*
 * Presents the pp_kaitong layout in a PopupWindow pinned to the bottom of the screen, with the
 * calling activity faded behind it. The constructor does all inflation, binding and window setup,
 * so getPpKaitongBinding() is usable straight away. Each show() sets the animation, shows the
 * popup at the bottom of the anchor view's window, and sets the activity window alpha to 0.5.
 * Closing the popup runs the dismiss listener, which sets the alpha back to 1.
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
import com.talrolor.jndaysmatter.databinding.PpKaitongBinding;

/**
 * 开通会员
 *
 */
public class MyPopKaiTong {
    private Activity context;
    private PopupWindow popupWindow;
    private PpKaitongBinding ppKaitongBinding;
    private final LayoutInflater layoutInflater;

    public MyPopKaiTong(Context context) {
        // The cast to Activity fails for an application or service context; the window is needed
        // later to change its alpha.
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
        // Because this style is set before each show, the MyAnimBottom style from init is only
        // seen when the popup is shown another way.
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * 初始化
     */
    private void popupUpWindowsInit() {
        View view = layoutInflater.inflate(R.layout.pp_kaitong, null);
        ppKaitongBinding = DataBindingUtil.bind(view);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The drawable is needed for the outside-touch dismissal enabled two lines below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyAnimBottom);

        //dismiss 监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity so the activity is not left dimmed after the popup closes.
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
        // Writing the attributes back with setAttributes is what applies the new alpha to the
        // window.
        WindowManager.LayoutParams param = context.getWindow().getAttributes();
        param.alpha = f;
        context.getWindow().setAttributes(param);
    }

    public PpKaitongBinding getPpKaitongBinding() {
        return ppKaitongBinding;
    }

    public void setPpKaitongBinding(PpKaitongBinding ppKaitongBinding) {
        this.ppKaitongBinding = ppKaitongBinding;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Setting another window bypasses the configuration and dismiss listener from init.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
