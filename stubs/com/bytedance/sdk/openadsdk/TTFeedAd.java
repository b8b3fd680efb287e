// Stand-in for the bytedance ad SDK (not served): one feed ad, self-rendered (see TTNativeAd).
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(String title, String description, String source) {
        super(title, description, source);
    }
}
