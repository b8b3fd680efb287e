/*
 * A FrameLayout with no added behaviour; both constructors pass straight through, so children are
 * laid out exactly as in FrameLayout.
 */
package com.talrolor.jndaysmatter.mycustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 主页底部栏的容器 (ac_main 的 btBar)
 */
public class MyBtBar extends FrameLayout {

    public MyBtBar(Context context) {
        super(context);
    }

    public MyBtBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
