// Stand-in for the bytedance AppLog SDK (not served): the set-up AppLog.init takes. AppLog reads
// whether to start at init and whether to report an OAID; the rest is kept as given.
package com.bytedance.applog;

public class InitConfig {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean logEnable;
    private boolean oaidEnabled;
    private boolean autoStart;
    private boolean autoTrackEnabled = true;
    private boolean deferredALinkEnabled;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setOaidEnabled(boolean oaidEnabled) {
        this.oaidEnabled = oaidEnabled;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void enableDeferredALink() {
        deferredALinkEnabled = true;
    }

    boolean isOaidEnabled() {
        return oaidEnabled;
    }

    boolean isAutoStart() {
        return autoStart;
    }
}
