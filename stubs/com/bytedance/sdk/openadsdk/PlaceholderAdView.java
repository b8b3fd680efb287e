// Stand-in for the bytedance ad SDK (not served): the plain placeholder every stand-in ad shows
// in place of real ad content. It covers its parent, reports shown at once, and closes when its
// close button is tapped or by itself after closeDelayMillis.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAdView {

    /**
     * How long a shown placeholder stays before it closes by itself. The close is always posted
     * on the main looper, so 0 closes it on the looper's next turn.
     */
    public static long closeDelayMillis = 3000;

    interface Callback {
        void onShow();

        /** skipped: closed by the close button rather than by running its time. */
        void onClose(boolean skipped);
    }

    private PlaceholderAdView() {
    }

    static void show(Activity activity, String label, Callback callback) {
        show((ViewGroup) activity.getWindow().getDecorView(), label, callback);
    }

    /**
     * Shows the placeholder in a full-screen window of its own, so it covers the activity's
     * popups and dialogs as well (a video ad plays on a screen of its own).
     */
    static void showOnTop(Activity activity, String label, Callback callback) {
        Dialog window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        window.setCancelable(false);
        FrameLayout content = new FrameLayout(activity);
        window.setContentView(content);
        window.show();
        show(content, label, new Callback() {
            @Override
            public void onShow() {
                callback.onShow();
            }

            @Override
            public void onClose(boolean skipped) {
                window.dismiss();
                callback.onClose(skipped);
            }
        });
    }

    static void show(ViewGroup parent, String label, Callback callback) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout adView = new FrameLayout(context);
        adView.setBackgroundColor(Color.parseColor("#FF2E3A4F"));
        adView.setElevation(100 * density);
        // Taps on the placeholder do not reach the screen below it.
        adView.setClickable(true);

        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(28);
        adView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#FF2E3A4F"));
        close.setTextSize(15);
        close.setBackgroundColor(Color.parseColor("#FFE8ECF2"));
        int pad = (int) (10 * density);
        close.setPadding(2 * pad, pad, 2 * pad, pad);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.setMargins(0, 4 * pad, 2 * pad, 0);
        adView.addView(close, closeParams);

        parent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onShow();

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable timeOver = () -> {
            parent.removeView(adView);
            callback.onClose(false);
        };
        close.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            parent.removeView(adView);
            callback.onClose(true);
        });
        handler.postDelayed(timeOver, closeDelayMillis);
    }
}
