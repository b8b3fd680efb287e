/*
 * Lazily creates one shared wrapper around a private preferences file, with typed getters and
 * setters for the SDK-init flag, the stored OAID and the VPN flag. Setters use apply, so the call
 * returns at once and the disk write happens asynchronously. Later reads in the same process
 * already see the new value.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrolor.jndaysmatter.MyApplication;

/**
 * 应用自己的本地配置 (SharedPreferences "sp_config")
 */
public class SPUtils {

    private static final String SP_NAME = "sp_config";
    private static final String KEY_SDK_INIT = "sdk_init";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_IS_USED_VPN = "is_used_vpn";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    // Built from MyApplication.getContext(), so the first call depends on that
                    // context being available.
                    instance = new SPUtils(MyApplication.getContext());
                }
            }
        }
        return instance;
    }

    public void setSDKInit(boolean sdkInit) {
        sp.edit().putBoolean(KEY_SDK_INIT, sdkInit).apply();
    }

    public boolean getSDKInit() {
        return sp.getBoolean(KEY_SDK_INIT, false);
    }

    public void setOaid(String oaid) {
        sp.edit().putString(KEY_OAID, oaid).apply();
    }

    public String getOaid() {
        // Returns an empty string when no OAID has been stored yet.
        return sp.getString(KEY_OAID, "");
    }

    public void setIsUsedVpn(boolean isUsedVpn) {
        sp.edit().putBoolean(KEY_IS_USED_VPN, isUsedVpn).apply();
    }

    public boolean getIsUsedVpn() {
        return sp.getBoolean(KEY_IS_USED_VPN, false);
    }
}
