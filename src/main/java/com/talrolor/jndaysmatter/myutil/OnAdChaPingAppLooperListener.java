/*
 * Single-method callback, so it can be supplied as a lambda.
 */
package com.talrolor.jndaysmatter.myutil;

/**
 * 轮播插屏广告关闭回调
 */
public interface OnAdChaPingAppLooperListener {
    void onAdClose();
}
