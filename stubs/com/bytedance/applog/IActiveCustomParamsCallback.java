// Stand-in for the bytedance AppLog SDK (not served): extra fields for the activation report.
package com.bytedance.applog;

import java.util.Map;

public interface IActiveCustomParamsCallback {
    Map<String, String> getParams();
}
