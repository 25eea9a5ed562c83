/*
 * Loads one full-screen video for the adpid through CSJAdInitManager, which initialises the SDK
 * first, and keeps the ad. show plays it in the activity, and onLoad, onError and onClose go to
 * the listener given to load. adpid, activity and listener are package-private so that subclasses
 * that override load and show can reuse them.
 */
package io.dcloud.feature.ad.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.dcloud.feature.ad.IADBaseModule;
import io.dcloud.feature.ad.IRewardModule;

import org.json.JSONObject;

/** Full-screen video for the adpid. */
public class CSJFullScreenAd implements IRewardModule {
    final String adpid;
    final Activity activity;
    IADBaseModule.AdListener listener;
    private TTFullScreenVideoAd fullScreenVideoAd;

    public CSJFullScreenAd(String adpid, JSONObject options, Activity activity) {
        this.adpid = adpid;
        this.activity = activity;
    }

    @Override
    public void load(final IADBaseModule.AdListener listener) {
        // Kept so that show, which takes no listener, can report onClose.
        this.listener = listener;
        CSJAdInitManager.getInstance().load(activity, adpid, listener, (adNative, adSlot) ->
                adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        fullScreenVideoAd = ad;
                        listener.onLoad();
                    }
                }));
    }

    @Override
    public void show() {
        // Set right before playing, so onClose goes to the listener of the latest load. show needs
        // that load to have succeeded, since only onFullScreenVideoAdLoad sets the ad.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                listener.onClose();
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(activity);
    }
}
