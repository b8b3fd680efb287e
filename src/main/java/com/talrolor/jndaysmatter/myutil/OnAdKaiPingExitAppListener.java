/*
 * Single-method callback, so it can be supplied as a lambda.
 */
package com.talrolor.jndaysmatter.myutil;

/**
 * 退出开屏广告关闭回调
 */
public interface OnAdKaiPingExitAppListener {
    void onAdClose();
}
