/*
 * Two static device and app helpers: getVersionName reads the installed versionName from
 * PackageManager, and getTeleName maps Build.MANUFACTURER to a short vendor label.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppTools {

    /**
     * 获得应用程序的版本名称
     *
     * @param mcontext Context
     * @return 当前版本名称
     */
    public static String getVersionName(Context mcontext) {
        // The initial empty string is returned if the package lookup throws.
        String versionName = "";
        try {
            PackageManager packageManager = mcontext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mcontext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Matching ignores case, so "OPPO" gives "oppo". Any unlisted or null manufacturer, for
     * example "samsung", falls through to "huawei", because equalsIgnoreCase(null) returns false.
     */
    public static String getTeleName() {
        String MANUFACTURER = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(MANUFACTURER)) {
            return "xiaomi";
        } else if ("huawei".equalsIgnoreCase(MANUFACTURER)) {
            return "huawei";
        } else if ("meizu".equalsIgnoreCase(MANUFACTURER)) {
            return "meizu";
        } else if ("oppo".equalsIgnoreCase(MANUFACTURER)) {
            return "oppo";
        } else if ("vivo".equalsIgnoreCase(MANUFACTURER)) {
            return "vivo";
        } else if ("rongyao".equalsIgnoreCase(MANUFACTURER)) {
            return "rongyao";
        } else if ("qq".equalsIgnoreCase(MANUFACTURER)) {
            return "qq";
        } else {
            return "huawei";
        }
    }
}
