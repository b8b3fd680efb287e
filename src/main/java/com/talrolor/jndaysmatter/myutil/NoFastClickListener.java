/*
 * Subclasses put their click work in onSingleClick, and onClick filters the calls by elapsed time.
 */
package com.talrolor.jndaysmatter.myutil;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速连点：距上次点击不到 500ms 的点击忽略
 */
public abstract class NoFastClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at minus the delay lets the very first click through even shortly after boot, when
     * elapsedRealtime is still small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();
}
