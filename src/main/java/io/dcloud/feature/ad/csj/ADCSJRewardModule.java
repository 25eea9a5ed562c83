/*
 * Loads a reward video for the adpid and plays it in the activity, reporting to the listener given
 * to load. It reuses CSJFullScreenAd's adpid, activity and listener fields but overrides both load
 * and show with reward-video versions. CSJAdInitManager initialises the SDK before it hands over a
 * loader and a slot. show needs a successful load first, because only onRewardVideoAdLoad sets
 * rewardVideoAd.
 */
package io.dcloud.feature.ad.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.dcloud.feature.ad.IADBaseModule;

import org.json.JSONObject;

/** Reward video for the adpid: a full-screen video that also reports its reward. */
public class ADCSJRewardModule extends CSJFullScreenAd {
    private TTRewardVideoAd rewardVideoAd;

    public ADCSJRewardModule(String adpid, JSONObject options, Activity activity) {
        super(adpid, options, activity);
    }

    @Override
    public void load(final IADBaseModule.AdListener listener) {
        // Stored on the inherited field so that show, which takes no listener, can report reward
        // and close.
        this.listener = listener;
        CSJAdInitManager.getInstance().load(activity, adpid, listener, (adNative, adSlot) ->
                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        rewardVideoAd = ad;
                        listener.onLoad();
                    }
                }));
    }

    @Override
    public void show() {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A failed verification reports nothing, but onClose still comes through onAdClose
                // when the video is dismissed.
                if (rewardVerify) {
                    listener.onReward();
                }
            }

            @Override
            public void onAdClose() {
                listener.onClose();
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
