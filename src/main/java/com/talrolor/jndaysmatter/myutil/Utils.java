/*
 * Reads the app's version name and values from its application meta-data, and returns an empty
 * string when the package or the key is not found.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talrolor.jndaysmatter.MyApplication;

public class Utils {

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request no extra package details; versionName is all that is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 渠道名，取清单里的 UMENG_CHANNEL
     */
    public static String getChannelName() {
        // Uses the application context from MyApplication, so callers need not pass a context.
        return getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
    }

    /**
     * 取清单 application 下的 meta-data，没有时返回 ""
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns an Object, so integer or boolean meta-data values also come back,
            // converted with String.valueOf. For example, a numeric 123 becomes "123".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
