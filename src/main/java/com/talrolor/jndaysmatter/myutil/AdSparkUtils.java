/*
 * Configures and starts the AppLog SDK for activation and attribution reporting. initAdSpark
 * builds an InitConfig from a literal id and the channel name from Utils.getChannelName(). It then
 * registers callbacks for deep-link and attribution results, id and config changes, and a source
 * of custom activation parameters, before calling AppLog.init with the application context and the
 * activity. Most callbacks only log. The lasting effect outside the SDK is copying the device id
 * into MyApplication.bd_id whenever a remote id arrives.
 */
package com.talrolor.jndaysmatter.myutil;

import android.app.Activity;
import android.util.Log;

import com.talrolor.jndaysmatter.MyApplication;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IActiveCustomParamsCallback;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.alink.IALinkListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工具类
 * 激活
 *
 */
public class AdSparkUtils {
    private static AdSparkUtils utils;

    /**
     * The instance holds no state, so the singleton only saves allocations across calls.
     */
    public static AdSparkUtils getInstance() {
        if (utils == null) {
            synchronized (AdSparkUtils.class) {
                utils = new AdSparkUtils();
            }
        }
        return utils;
    }

    public void initAdSpark(Activity activity) {
        Utils.getChannelName();
        Utils.getChannelName();
        InitConfig initConfig = new InitConfig("612716", Utils.getChannelName());
        initConfig.setUriConfig(0);
        // This is a global AppLog setting that applies to all requests made after init.
        AppLog.setEncryptAndCompress(true);
        initConfig.setLogEnable(true); //日志级别
        initConfig.setOaidEnabled(true);//获取OAID
        AppLog.setALinkListener(new IALinkListener() {
            @Override
            public void onAttributionFailedCallback(Exception exception) {
                Log.e("ad_spark", "联调初始化配置 onAttributionFailedCallback " + exception.toString());
            }

            @Override
            public void onALinkData(Map<String, String> map, Exception exception) {
                // On a successful callback the exception is normally null, so string concatenation
                // logs the text "null".
                Log.e("ad_spark", "联调初始化配置 onALinkData " + exception);
            }

            @Override
            public void onAttributionData(Map<String, String> map, Exception exception) {
                Log.e("ad_spark", "联调初始化配置 onAttributionData " + exception);
            }
        });
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String install_id, String ssid) {
                Log.d("ad_spark", "本地的id数据加载结果通知 onIdLoaded did" + did + " , iid " + install_id + " , ssid " + ssid);
            }

            @Override
            public void onRemoteIdGet(boolean isChanged, String oldDeviceId, String newDeviceId, String oldIid, String newIid, String oldSsid, String newSsid) {
                AppLog.getDid();
                // Overwritten on every remote id notice, so bd_id always holds the id from the
                // latest registration result.
                MyApplication.getInstance().bd_id = AppLog.getDid();
                Log.d("ad_spark", "通知注册结果，以及id变化情况 onRemoteIdGet changed " + isChanged + " , oldDid " + oldDeviceId + " , newDid " + newDeviceId + " , oldIid " + oldIid + " , newIid " + newIid + " , oldSsid " + oldSsid + " , newSsid " + newSsid);
            }

            @Override
            public void onRemoteConfigGet(boolean success, JSONObject config) {
                Log.d("ad_spark", "Config拉取数据，和本地数据对比有变化的通知 onRemoteConfigGet " + config.toString());

            }

            @Override
            public void onRemoteAbConfigGet(boolean isChanged, JSONObject abConfig) {
                Log.i("ad_spark", "server拉取AbConfig数据，和本地数据对比有变化的通知 onRemoteAbConfigGet changed " + isChanged + " , " + abConfig.toString());
            }

            @Override
            public void onAbVidsChange(String vids, String extVids) {
                Log.d("ad_spark", "Vid变化通知 onAbVidsChange s " + vids + " , s1 " + extVids);
            }
        });
        // Auto start makes AppLog.init begin running at once, without a separate start call.
        initConfig.setAutoStart(true);
        // Automatic tracking is turned off, so only events the app reports itself are sent.
        initConfig.setAutoTrackEnabled(false);
        initConfig.enableDeferredALink();

        AppLog.setActiveCustomParams(new IActiveCustomParamsCallback() {
            @Override
            public Map<String, String> getParams() {
                // A new map is built on each call, so the OAID is read from SPUtils when the SDK
                // asks, not when init runs.
                Map<String, String> customParams = new HashMap<>();
                //  拉取用户激活上报的OAID
                customParams.put("user_add_oaid", SPUtils.getInstance().getOaid());
                return customParams;
            }
        });
        // The config, link listener, data observer and custom parameter source are all set before
        // this call so the SDK has them when it starts.
        AppLog.init(MyApplication.getContext(), initConfig, activity);
        AppLog.setHeaderInfo("csj_attribution", 1);
        //Applog SDK需设置OAID观察者
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                Log.d("ad_spark", "oa_id.id " + oaid.id);
            }
        });
    }
}
