// Stand-in for the bytedance ad SDK (not served): a full-screen (interstitial) video ad. Showing
// puts the placeholder over the activity; it reports shown, then complete (or skipped when its
// close button is tapped) and closed. An ad shows once; showing it again does nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onAdVideoBarClick never comes here; the SDK sends it on a video bar tap.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        PlaceholderAdView.show(activity, "插屏广告", new PlaceholderAdView.Callback() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClose(boolean skipped) {
                if (skipped) {
                    listener.onSkippedVideo();
                } else {
                    listener.onVideoComplete();
                }
                listener.onAdClose();
            }
        });
    }
}
