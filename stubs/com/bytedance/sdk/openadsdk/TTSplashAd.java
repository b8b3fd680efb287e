// Stand-in for the bytedance ad SDK (not served): an open-screen (splash) ad. Showing puts the
// placeholder over the given container and reports shown, then closed when its time is up or
// its close button is tapped. An ad shows once.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd() {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        if (shown) {
            return;
        }
        shown = true;
        PlaceholderAdView.show(container, "开屏广告", new PlaceholderAdView.Callback() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClose(boolean skipped) {
                listener.onAdClose();
            }
        });
    }
}
