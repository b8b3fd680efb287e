// Stand-in for the bytedance AppLog SDK (not served): deep-link and attribution reports.
package com.bytedance.applog.alink;

import java.util.Map;

public interface IALinkListener {
    void onAttributionFailedCallback(Exception exception);

    void onALinkData(Map<String, String> routingInfo, Exception exception);

    void onAttributionData(Map<String, String> routingInfo, Exception exception);
}
