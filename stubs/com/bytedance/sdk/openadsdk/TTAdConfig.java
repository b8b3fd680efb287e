// Stand-in for the bytedance ad SDK (not served): the set-up config. Only the app id matters to
// the stand-in; the mediation and multi-process options change nothing in it.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdConfig {

    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    boolean hasAppId() {
        return !TextUtils.isEmpty(appId);
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
