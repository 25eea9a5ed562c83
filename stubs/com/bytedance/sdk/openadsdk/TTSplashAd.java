package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** Stand-in for the CSJ ad SDK's splash ad; a click on its view skips it. */
public class TTSplashAd {
    private final View splashView;

    public TTSplashAd(Context context, String codeId) {
        splashView = new View(context);
        TTAdNative.putUp(codeId, this);
    }

    public View getSplashView() { return splashView; }
    /**
     * Any click here calls onAdSkip and onAdTimeOver never fires, unlike the real SDK.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) { splashView.setOnClickListener(v -> listener.onAdSkip()); }

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
