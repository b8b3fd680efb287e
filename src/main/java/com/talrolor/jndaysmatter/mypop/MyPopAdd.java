/*
 * Wraps a full-width PopupWindow holding the pp_add layout, shown at the bottom of the screen
 * while the host activity window is dimmed. The constructor inflates, binds and configures
 * everything at once, so the binding and window can be used before show() is called. show()
 * attaches the popup to the window of the given view and sets the activity window alpha to 0.5.
 * The dismiss listener set during init puts it back to 1.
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
import com.talrolor.jndaysmatter.databinding.PpAddBinding;

/**
 * add页面
 *
 */
public class MyPopAdd {
    private Activity context;
    private PopupWindow popupWindow;
    private PpAddBinding ppAddBinding;
    private final LayoutInflater layoutInflater;

    public MyPopAdd(Context context) {
        // The cast throws ClassCastException for a non-Activity context; an Activity is needed
        // because setBackgroundAlpha reaches its window.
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
        // This replaces the MyAnimBottom style set at init, so that style only applies if the
        // popup is shown directly through getPopupWindow().
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * 初始化
     */
    private void popupUpWindowsInit() {
        View view = layoutInflater.inflate(R.layout.pp_add, null);
        ppAddBinding = DataBindingUtil.bind(view);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // content dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyAnimBottom);

        //dismiss 监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether by outside tap, back key or a direct dismiss(),
                // so the dimming never outlives the popup.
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
        // The attributes are read, changed and written back; changing the alpha field alone does
        // not update the window.
        WindowManager.LayoutParams param = context.getWindow().getAttributes();
        param.alpha = f;
        context.getWindow().setAttributes(param);
    }


    public PpAddBinding getPpAddBinding() {
        return ppAddBinding;
    }

    public void setPpAddBinding(PpAddBinding ppAddBinding) {
        this.ppAddBinding = ppAddBinding;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * A replacement window does not carry the dismiss listener registered in popupUpWindowsInit,
     * so the dim set by show() would stay.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
