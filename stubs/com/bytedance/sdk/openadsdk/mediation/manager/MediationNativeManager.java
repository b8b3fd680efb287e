// Stand-in for the bytedance ad SDK's mediation part (not served): what kind of feed ad was
// loaded. The stand-in's feed ads are all self-rendered (the app builds their view), never
// templates.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {

    public boolean isExpress() {
        return false;
    }
}
