// Stand-in for the bytedance ad SDK (not served): set-up and the ad manager. Starting succeeds
// once a config with an app id has been given; the stand-in's ads need nothing else.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static TTAdConfig config;
    private static boolean ready;
    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        ready = config != null && config.hasAppId();
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "no app id: call TTAdSdk.init with a config first");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
