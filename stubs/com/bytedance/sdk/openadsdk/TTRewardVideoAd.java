package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's reward video. */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public TTRewardVideoAd(String codeId) { TTAdNative.putUp(codeId, this); }
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    /**
     * Grants the reward and closes at once, whereas the SDK plays the video and verifies first.
     */
    public void showRewardVideoAd(Activity activity) {
        listener.onRewardVerify(true);
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }
}
