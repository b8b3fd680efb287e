// Stand-in for Umeng's common SDK (not served): keeps the set-up it is given; no statistics are
// sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private static String appKey;
    private static String channel;
    private static int deviceType;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
    }
}
