// Stand-in for the bytedance ad SDK (not served): a reward video ad. Showing puts the placeholder
// in a full-screen window of its own over the activity (and its popups) and reports shown. When
// it has run its time it reports complete and the reward (valid, with the slot's reward name and
// amount), then closed; when its close button is tapped first it reports skipped, no reward, then
// closed. An ad shows once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /** The older reward report; still sent alongside onRewardArrived. */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(MediationAdSlot mediationAdSlot) {
        rewardName = mediationAdSlot == null ? "" : mediationAdSlot.getRewardName();
        rewardAmount = mediationAdSlot == null ? 0 : mediationAdSlot.getRewardAmount();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onAdVideoBarClick and onVideoError never come here; the SDK sends them on a video bar tap
     * and a playback error.
     */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        PlaceholderAdView.showOnTop(activity, "激励视频", new PlaceholderAdView.Callback() {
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
                    listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                    Bundle extraInfo = new Bundle();
                    extraInfo.putString("reward_name", rewardName);
                    extraInfo.putInt("reward_amount", rewardAmount);
                    listener.onRewardArrived(true, 0, extraInfo);
                }
                listener.onAdClose();
            }
        });
    }
}
