package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's full-screen video. */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(String codeId) { TTAdNative.putUp(codeId, this); }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { this.listener = listener; }
    /**
     * Closes at once without playing, whereas the SDK plays the video first.
     */
    public void showFullScreenVideoAd(Activity activity) { listener.onAdClose(); }
    public interface FullScreenVideoAdInteractionListener { void onAdClose(); }
}
