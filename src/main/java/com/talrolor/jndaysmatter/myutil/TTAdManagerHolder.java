/*
 * Initializes the ad SDK with the app id from MyApplication, with mediation and multi-process
 * support enabled. It then starts the SDK and reports the outcome through the listener. init runs
 * before start here, and the listener must be non-null because both callbacks dereference it.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talrolor.jndaysmatter.MyApplication;

/**
 * 穿山甲（聚合）初始化
 */
public class TTAdManagerHolder {

    public interface OnGromoreInitListener {
        void onSuccess(String success);

        void onError(String error);
    }

    public static void init(Context context, OnGromoreInitListener listener) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(MyApplication.AD_App_id)
                .useMediation(true)
                .supportMultiProcess(true)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                listener.onSuccess("success");
            }

            @Override
            public void fail(int code, String message) {
                // The code and message are joined with a space; for example, code 40000 with
                // message "timeout" gives "40000 timeout".
                listener.onError(code + " " + message);
            }
        });
    }
}
