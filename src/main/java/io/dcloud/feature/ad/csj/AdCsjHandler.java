/*
 * Loads a splash ad for the adpid through CSJAdInitManager, which initialises the SDK with the
 * container's context. When the ad loads, its view is added to the container. Skipping the ad and
 * running out of time both end in onClose, and load or init failures go to onError. Nothing is
 * kept between calls, so each successful load adds another view.
 */
package io.dcloud.feature.ad.csj;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import io.dcloud.feature.ad.IADBaseModule;
import io.dcloud.feature.ad.dcloud.ADBaseHandler;

/** Splash ad for the adpid, shown in the container. */
public class AdCsjHandler extends ADBaseHandler {
    /**
     * Passed to the SDK as the splash load timeout: 3000 ms.
     */
    private static final int LOAD_TIMEOUT_MILLIS = 3000;

    @Override
    public void load(final ViewGroup container, String adpid, final IADBaseModule.AdListener listener) {
        CSJAdInitManager.getInstance().load(container.getContext(), adpid, listener, (adNative, adSlot) ->
                adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdSkip() {
                                listener.onClose();
                            }

                            @Override
                            public void onAdTimeOver() {
                                listener.onClose();
                            }
                        });
                        // Added before onLoad, so the listener already finds the view in the
                        // container.
                        container.addView(ad.getSplashView());
                        listener.onLoad();
                    }
                }, LOAD_TIMEOUT_MILLIS));
    }
}
