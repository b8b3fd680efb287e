/*
 * Shows an interstitial ad again and again on a timer while ads are enabled and the user is not
 * paying. getInstance stores the activity and, on first use, creates the singleton and a Handler
 * bound to the calling thread's Looper. appLooperAd starts a Timer whose thread posts message 1 to
 * that handler, so showAd runs on the handler's thread. showAd hands loading and display to
 * AdChaPingAppLooperUtils, and isAdClose blocks new ads until the close callback fires.
 */
package com.talrolor.jndaysmatter.myutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talrolor.jndaysmatter.MyApplication;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AdAppLooperUtils {
    private static AdAppLooperUtils utils = null;
    private static Activity activity;
    private boolean isTaskRuning = false;
    private boolean isAdClose = true;
    private Timer timer;
    private TimerTask task;
    private static MyHandler myHandler = null;

    public static AdAppLooperUtils getInstance(Activity mactivity) {
        // The activity is replaced on every call, so ads are shown on whichever activity was
        // passed most recently.
        activity = mactivity;
        if (utils == null) {
            synchronized (AdAppLooperUtils.class) {
                utils = new AdAppLooperUtils();
            }
        }
        if (myHandler == null) {
            // Created with no Looper argument, the handler uses the Looper of the thread making
            // the first call, so that call must come from a thread that has one, such as the main
            // thread.
            myHandler = new MyHandler(utils);
        }
        return utils;
    }

    public void appLooperAd() {
        Log.d("looper_ad", "appLooperAd() --> ad_id " + MyApplication.getInstance().showAdId17 + " , ad_show " + MyApplication.getInstance().ad_boo_17);
        if (!MyApplication.getInstance().ad_boo_17) {
            return;
        }
        // The flag stops a second schedule call, which would throw IllegalStateException because a
        // TimerTask cannot be scheduled twice.
        if (!isTaskRuning) {
            if (timer == null) {
                timer = new Timer();
            }
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                };
            }
            // Delay and period are both insertADTime seconds; with 30, the first tick comes after
            // 30000 ms and then every 30000 ms. A value of 0 or less gives a period Timer.schedule
            // rejects with IllegalArgumentException.
            timer.schedule(task, MyApplication.getInstance().insertADTime * 1000L, MyApplication.getInstance().insertADTime * 1000L);
            isTaskRuning = true;
        }
    }

    private void showAd() {
        // isAdClose is false while an ad is loading or on screen, so ticks in that time are
        // dropped rather than queued.
        if (!isAdClose) {
            return;
        }
        if (!MyApplication.getInstance().ad_boo_17) {
            return;
        }
        if (!MyApplication.getInstance().isPaying) {
            Log.e("looper_ad", "showAd()");
            // The lambda becomes the listener for the shared interstitial helper and sets
            // isAdClose back to true on close or load error.
            AdChaPingAppLooperUtils adChaPingAppLooperUtils = AdChaPingAppLooperUtils.getInstance(() -> {
                isAdClose = true;
            });
            adChaPingAppLooperUtils.showAD(activity, MyApplication.getInstance().showAdId17);
            // Marked open before the ad loads; a load error calls the close listener as well.
            isAdClose = false;
        }
    }

    private static class MyHandler extends Handler {
        WeakReference<AdAppLooperUtils> weakReference;

        public MyHandler(AdAppLooperUtils utils) {
            this.weakReference = new WeakReference<>(utils);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AdAppLooperUtils utils = weakReference.get();
            // Only message 1 triggers showAd; the timer task sends no other code.
            if (msg.what == 1) {
                utils.showAd();
            }
        }
    }
}
