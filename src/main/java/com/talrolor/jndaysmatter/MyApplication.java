/*
 * Holds the state and set-up that every screen reaches through the static instance. onCreate
 * starts MMKV, the EasyHttp client (its base URL comes from manifest meta-data) and the WeChat
 * API, then restores a saved sign-in and adds its token as a common request header.
 * getADConfigInfo copies the backend's ad config into the public switch, slot-id and interval
 * fields. The open-screen methods share one splash loader: its close callback either leaves the
 * splash for the guide or main screen, or hands control to an exit listener. The interstitial
 * loader shows its video once it is cached.
 */
package com.talrolor.jndaysmatter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrolor.jndaysmatter.bean.GuideConfigResult;
import com.talrolor.jndaysmatter.beaninternet.ADConfigInfoEntity;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.myutil.GsonUtils;
import com.talrolor.jndaysmatter.myutil.OnAdKaiPingExitAppListener;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.myactivity.GuideActivity;
import com.talrolor.jndaysmatter.ui.myactivity.SunMainActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: key-value store, backend client and WeChat set-up; the signed-in user, the links and
 * the ad switches that the screens share.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before then, so getInstance and getContext depend on the
     * application having been created.
     */
    private static MyApplication instance;

    public static String PRODUCT_ID = "";
    public static String AD_App_id = "5412307";
    /**
     * Used both to create the WeChat API object and to register the app with it in onCreate;
     * getWX_APP_ID returns the same value.
     */
    private static final String WX_APP_ID = "wx7b1ac3d2e9f04a65";

    /**
     * Created once in onCreate; null until then.
     */
    private IWXAPI iwxapi;
    /**
     * One header map for the whole app: onCreate puts the restored token in it, and
     * getMyEasyhttpHeaders hands out this same object.
     */
    private final HttpHeaders myEasyhttpHeaders = new HttpHeaders();
    /**
     * The getters below return these lists themselves, not copies, so a change made by one caller
     * is seen by every other; this class never adds to them.
     */
    private final List<Activity> surviveActivityList = new ArrayList<>();
    private final List<View> surviveRootViewList = new ArrayList<>();

    // Sign-in and member state
    private boolean login;
    /**
     * Starts false on every launch; onCreate restores the sign-in but not this flag.
     */
    private boolean vip;
    /**
     * Empty until a saved sign-in is restored or setToken is called; setToken changes only this
     * field, not the header map or the login flag.
     */
    private String token = "";
    /**
     * The parsed saved sign-in; null when none was stored.
     */
    private WXLoginEntity wxLoginEntity;
    public boolean isPaying;
    public boolean isSDKSuccess;
    private String fromActivity = "";
    private String fromActivity2 = "";
    public String bd_id = "bd_id";

    // Links: "1" or "2" picks the built-in set, anything else the backend's
    public String urlType = "0";
    public String privacyUrl_xkk = "", privacyUrl_szb = "";
    public String userUrl_xkk = "", userUrl_szb = "";
    public String vipUrl_xkk = "", vipUrl_szb = "";
    private String mPrivacyUrl, mUserUrl, mPayUrl, mZsPersonalUrl, mZsThirdUrl;
    private boolean click_user, click_privacy;

    // Ad switches and slot ids, filled by getADConfigInfo
    public boolean ad_boo1, ad_boo_open2, ad_boo2, ad_boo4, ad_boo5, ad_boo7, ad_boo_exit, ad_boo_17, ad_boo_reward2;
    /**
     * Null until a config fetch lists the position; a listed position stores its code id even when
     * its switch is off.
     */
    public String showAdId1, showAdIdOpen2, showAdId2, showAdId4, showAdId5, showAdId7, showAdIdExit, showAdId17, showAdIdReward2;
    /**
     * Used until a config fetch returns data; each such fetch overwrites it with the backend's
     * value.
     */
    public int insertADTime = 30;

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Goes through instance, so it has the same precondition as getInstance.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV must be initialised before defaultMMKV is read below.
        MMKV.initialize(this);
        // EasyHttp must be initialised before its singleton is configured; the base URL is read
        // from the manifest meta-data key BASE_URL.
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(Utils.getAppMetaData(this, "BASE_URL"));
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Registers the app id with WeChat, which its SDK expects before other calls are made
        // through getIwxapi.
        iwxapi.registerApp(WX_APP_ID);
        // The sign-in is kept in "loginInfo" (written at sign-in, cleared at sign-out).
        String loginInfo = MMKV.defaultMMKV().getString("loginInfo", "");
        // No saved sign-in: login stays false, token stays empty and no header is added.
        if (!TextUtils.isEmpty(loginInfo)) {
            // Restores the whole stored login response and takes its token, which is then sent as
            // the "token" header through EasyHttp's common headers.
            wxLoginEntity = new Gson().fromJson(loginInfo, WXLoginEntity.class);
            token = wxLoginEntity.getData().getToken();
            login = true;
            myEasyhttpHeaders.put("token", token);
            EasyHttp.getInstance().addCommonHeaders(myEasyhttpHeaders);
        }
    }

    /**
     * Result of getADConfigInfo: onSuccess gets the entity after the fields have been updated,
     * onError gets the request failure.
     */
    public interface OnHttpListener {
        void onSuccess(ADConfigInfoEntity entity);

        void onError(Throwable e);
    }

    /**
     * Fetches the ad switches, slot ids and the looping-ad interval. The owner (an activity or a
     * fragment) bounds the request's life when it has one.
     */
    public void getADConfigInfo(Object owner, Context context, OnHttpListener listener) {
        PostRequest request = EasyHttp.post("/renren-api/api/getADConfigInfo");
        // Without a lifecycle owner the request is not tied to any lifecycle.
        if (owner instanceof LifecycleOwner) {
            request.bindLife((LifecycleOwner) owner);
        }
        // Body: this app's package name and the channel name, as JSON fields.
        request.json(MyInterF.getADConfigInfo.packageName, getPackageName())
                .json(MyInterF.getADConfigInfo.agentId, Utils.getChannelName())
                .execute(new MyOwnSimpleCallBack<ADConfigInfoEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // Failures go straight to the listener; the ad fields keep their current
                        // values.
                        listener.onError(e);
                    }

                    @Override
                    public void onSuccess(ADConfigInfoEntity entity) {
                        // A response without data leaves every switch, id and the interval as they
                        // were, but the listener still receives the entity.
                        if (entity.getData() != null) {
                            insertADTime = entity.getData().getInsertADTime();
                            for (ADConfigInfoEntity.AdBean ad : entity.getData().getAdList()) {
                                // A switch is on only when status is exactly "1"; for example,
                                // position "2" with status "0" or null sets ad_boo2 to false and
                                // still stores its code id in showAdId2.
                                setAd(ad.getPosition(), "1".equals(ad.getStatus()), ad.getCodeId());
                            }
                        }
                        // Called after the fields are set, so the listener can read them.
                        listener.onSuccess(entity);
                    }
                });
    }

    /**
     * Maps one backend position to its switch and slot id; unknown positions are ignored, and
     * positions missing from the list keep their earlier values.
     */
    private void setAd(String position, boolean on, String codeId) {
        switch (position) {
            case "1": ad_boo1 = on; showAdId1 = codeId; break;
            case "open2": ad_boo_open2 = on; showAdIdOpen2 = codeId; break;
            case "2": ad_boo2 = on; showAdId2 = codeId; break;
            case "4": ad_boo4 = on; showAdId4 = codeId; break;
            case "5": ad_boo5 = on; showAdId5 = codeId; break;
            case "7": ad_boo7 = on; showAdId7 = codeId; break;
            case "exit": ad_boo_exit = on; showAdIdExit = codeId; break;
            case "17": ad_boo_17 = on; showAdId17 = codeId; break;
            case "reward2": ad_boo_reward2 = on; showAdIdReward2 = codeId; break;
            default: break;
        }
    }

    // ---- ads: open screen, second open screen, exit and interstitial ----

    private static final String AD_TAG = "app_ad";

    /**
     * Open-screen ad on the splash. The splash does not move on in this branch, so when the ad
     * closes (or fails to load) this goes on as the splash would without an ad.
     */
    public void initOpenAD(String adId, Activity activity, ViewGroup root) {
        // Whether the ad closes or fails to load, control ends in goGuideOrMain for this activity.
        showSplashAd(adId, root, () -> goGuideOrMain(activity));
    }

    /**
     * Same flow as initOpenAD; only the slot id passed in differs.
     */
    public void initOpenAD2(String adId, Activity activity, ViewGroup root) {
        showSplashAd(adId, root, () -> goGuideOrMain(activity));
    }

    /**
     * Here a failed load or a closed ad calls the listener's onAdClose instead of leaving for
     * another screen.
     */
    public void initOpenADExit(String adId, Activity activity, ViewGroup root, OnAdKaiPingExitAppListener listener) {
        showSplashAd(adId, root, listener::onAdClose);
    }

    /**
     * Interstitial (full-screen video). scene: 0 main screen opened, 1 event saved or edited,
     * 2 tab switched; it only tells the log lines apart.
     */
    public void initInsertAD(String adId, Activity activity, ViewGroup root, int scene) {
        // Vertical full-screen video slot for the given code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // The ad is shown only from the cached callback below, so it plays once its video is ready
        // rather than as soon as the ad loads.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is only logged; the caller gets no callback and the screen
                // carries on.
                Log.e(AD_TAG, "insert scene " + scene + " load fail: " + code + " " + message);
            }

            // Nothing happens on load; showing waits for the cache callback.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            // This form of the cached callback has no ad to show, so it does nothing.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The listener only logs show and close together with the scene number; click,
                // completion and skip are ignored.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(AD_TAG, "insert scene " + scene + " show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(AD_TAG, "insert scene " + scene + " close");
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * Shared splash loader: onClose runs when the ad fails to load or when it closes, so callers
     * put whatever comes after the splash into it.
     */
    private void showSplashAd(String adId, ViewGroup root, Runnable onClose) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .build();
        // The ad native is created from the container's context, not from an activity passed in.
        TTAdSdk.getAdManager().createAdNative(root.getContext()).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(AD_TAG, "splash load fail: " + code + " " + message);
                // Running onClose on failure keeps the splash from waiting for an ad that will not
                // come.
                onClose.run();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(AD_TAG, "splash show");
                    }

                    @Override
                    public void onAdClose() {
                        onClose.run();
                    }
                });
                // The SDK draws the ad into root; onClose then runs from onAdClose.
                ad.showSplashView(root);
            }
        });
    }

    /**
     * What the splash does when no open-screen ad is on: the guide once (when the backend has
     * pages for it), else the main screen; then the splash finishes.
     */
    private void goGuideOrMain(Activity activity) {
        // Guide already shown: go straight to the main screen without asking the backend.
        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isGuideShow", false)) {
            SunMainActivity.launch(activity);
            activity.finish();
            return;
        }
        // The cast requires activity to be a LifecycleOwner; the request is bound to its life.
        PostRequest request = EasyHttp.post("/renren-api/api/getBootPageLink")
                .bindLife((LifecycleOwner) activity);
        request.json(MyInterF.getSplashPage.packageName, getPackageName());
        request.execute(new MyOwnSimpleCallBack<GuideConfigResult>(activity) {
            @Override
            public void onError(ApiException e) {
                // A failed request still leaves the splash for the main screen.
                SunMainActivity.launch(activity);
                activity.finish();
            }

            @Override
            public void onSuccess(GuideConfigResult result) {
                // A null result or a null or empty page list means no guide, so the main screen
                // opens.
                if (result == null || result.getNewData() == null || result.getNewData().isEmpty()) {
                    SunMainActivity.launch(activity);
                } else {
                    Intent intent = new Intent(activity, GuideActivity.class);
                    // The pages go to the guide as one JSON string under "guide_config".
                    intent.putExtra("guide_config", GsonUtils.objectToString(result.getNewData()));
                    activity.startActivity(intent);
                }
                // The splash finishes in both branches.
                activity.finish();
            }
        });
    }

    // ---- end of ads ----

    public List<Activity> getSurviveActivityList() {
        return surviveActivityList;
    }

    public List<View> getSurviveRootViewList() {
        return surviveRootViewList;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public HttpHeaders getMyEasyhttpHeaders() {
        return myEasyhttpHeaders;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public WXLoginEntity getWxLoginEntity() {
        return wxLoginEntity;
    }

    public void setWxLoginEntity(WXLoginEntity wxLoginEntity) {
        this.wxLoginEntity = wxLoginEntity;
    }

    public void setPaying(boolean paying) {
        isPaying = paying;
    }

    public void setSDKSuccess(boolean SDKSuccess) {
        isSDKSuccess = SDKSuccess;
    }

    public String getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    public String getFromActivity2() {
        return fromActivity2;
    }

    public void setFromActivity2(String fromActivity2) {
        this.fromActivity2 = fromActivity2;
    }

    public String getmPrivacyUrl() {
        return mPrivacyUrl;
    }

    public void setmPrivacyUrl(String mPrivacyUrl) {
        this.mPrivacyUrl = mPrivacyUrl;
    }

    public String getmUserUrl() {
        return mUserUrl;
    }

    public void setmUserUrl(String mUserUrl) {
        this.mUserUrl = mUserUrl;
    }

    public String getmPayUrl() {
        return mPayUrl;
    }

    public void setmPayUrl(String mPayUrl) {
        this.mPayUrl = mPayUrl;
    }

    public String getmZsPersonalUrl() {
        return mZsPersonalUrl;
    }

    public void setmZsPersonalUrl(String mZsPersonalUrl) {
        this.mZsPersonalUrl = mZsPersonalUrl;
    }

    public String getmZsThirdUrl() {
        return mZsThirdUrl;
    }

    public void setmZsThirdUrl(String mZsThirdUrl) {
        this.mZsThirdUrl = mZsThirdUrl;
    }

    public boolean isClick_user() {
        return click_user;
    }

    public void setClick_user(boolean click_user) {
        this.click_user = click_user;
    }

    public boolean isClick_privacy() {
        return click_privacy;
    }

    public void setClick_privacy(boolean click_privacy) {
        this.click_privacy = click_privacy;
    }
}
