// Stand-in for the bytedance AppLog SDK (not served): keeps the set-up, listeners and events it
// is given and sends nothing. The device id is one it makes up once per process. There is no
// OAID service, so an OAID observer hears an empty id when the config asks for the OAID.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.alink.IALinkListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppLog {

    private static InitConfig config;
    private static boolean started;
    private static String did;
    private static boolean encryptAndCompress;
    private static IALinkListener aLinkListener;
    private static IActiveCustomParamsCallback activeCustomParams;
    private static final List<IDataObserver> dataObservers = new ArrayList<>();
    private static final Map<String, Object> headerInfo = new HashMap<>();
    /** Each event as its name and its params, in the order they came. */
    private static final List<Object[]> events = new ArrayList<>();

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        started = initConfig.isAutoStart();
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void setALinkListener(IALinkListener listener) {
        aLinkListener = listener;
    }

    public static void addDataObserver(IDataObserver observer) {
        dataObservers.add(observer);
    }

    public static void setActiveCustomParams(IActiveCustomParamsCallback callback) {
        activeCustomParams = callback;
    }

    public static void setHeaderInfo(String key, Object value) {
        headerInfo.put(key, value);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        if (config != null && config.isOaidEnabled()) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(""));
        }
    }

    public static synchronized String getDid() {
        if (did == null) {
            did = UUID.randomUUID().toString();
        }
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add(new Object[]{event, params});
    }
}
