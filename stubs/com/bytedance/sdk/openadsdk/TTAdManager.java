// Stand-in for the bytedance ad SDK (not served): hands out ad loaders (the stand-in's loaders
// need no context).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
