// Stand-in for the bytedance ad SDK's mediation part (not served): the mediation options of a
// request. The reward name and amount come back in the reward video's reward report; the extra
// objects are for other ad networks, which the stand-in does not have, so they are taken and
// dropped.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    private final String rewardName;
    private final int rewardAmount;

    private MediationAdSlot(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private String rewardName = "";
        private int rewardAmount;

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(rewardName, rewardAmount);
        }
    }
}
