/*
 * Loads and shows a vertical full-screen video interstitial through the TTAdSdk library. showAD
 * stores the ad code id and starts a load. Before each load request, loadInterstitialFullAd
 * rebuilds both listeners so they capture the current activity. The load callback stores the ad
 * and shows it with the interaction listener attached. An ad close or a load error calls the
 * static OnAdChaPingAppLooperListener, which every getInstance call replaces.
 */
package com.talrolor.jndaysmatter.myutil;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 插屏工具
 */
public class AdChaPingAppLooperUtils {
    private static AdChaPingAppLooperUtils utils;
    private final String TAG = "ad_cha_ping_utils";
    private String mMediaId;
    private TTFullScreenVideoAd mTTFullScreenVideoAd = null;
    /**
     * Static and overwritten by each getInstance, so only the latest caller's listener hears a
     * close, even for a load started earlier.
     */
    private static OnAdChaPingAppLooperListener onAdChaPingAppLooperListener;

    public static AdChaPingAppLooperUtils getInstance(OnAdChaPingAppLooperListener listener) {
        onAdChaPingAppLooperListener = listener;
        if (utils == null) {
            synchronized (AdChaPingAppLooperUtils.class) {
                utils = new AdChaPingAppLooperUtils();
            }
        }
        return utils;
    }

    public void showAD(Activity activity, String adId) {
        mMediaId = adId;
        // Every call sends a new load request with the given code id.
        loadInterstitialFullAd(activity);
    }

    private void loadInterstitialFullAd(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //请求广告
        initListeners(activity);
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd(Activity activity) {
        // Showing needs an ad from a load callback; before that, the call only logs and returns.
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //设置广告互动监听回调
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        //展示广告
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * Both listener fields are null until initListeners runs, and each load replaces them.
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private void initListeners(Activity activity) {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
                // No ad opens, so the looper may try again at its next tick.
                if (onAdChaPingAppLooperListener != null) {
                    onAdChaPingAppLooperListener.onAdClose();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                // Keeping the ad in the field lets the cached callback see by identity that it was
                // already shown.
                mTTFullScreenVideoAd = ad;
                // Shows right on load; the cached callback below skips the ad shown here.
                showInterstitialFullAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                // Fires after the load callback as well, which has already shown this ad.
                if (mTTFullScreenVideoAd == ad) {
                    return;
                }
                // A different ad object from the cached callback replaces the stored one and is
                // shown too.
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd(activity);
            }
        };
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // This callback logs under a different tag from the rest of the class.
                Log.d("home_ad", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "首页插图广告关闭");
                // The null check lets closes do nothing before any getInstance call has set a
                // listener.
                if (onAdChaPingAppLooperListener != null) {
                    onAdChaPingAppLooperListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }
}
