// Stand-in for MMKV (served only as Android native code, which cannot load on the JVM): the same
// key-value calls, kept in the app's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context sContext;
    private static MMKV sDefault;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        sDefault = null;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}
