package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** Stand-in for the CSJ ad SDK's template ad. */
public class TTNativeExpressAd {
    private final View expressAdView;
    private final int imageMode, interactionType;

    public TTNativeExpressAd(Context context, String codeId, int imageMode, int interactionType) {
        expressAdView = new View(context);
        this.imageMode = imageMode;
        this.interactionType = interactionType;
        TTAdNative.putUp(codeId, this);
    }

    public int getImageMode() { return imageMode; }
    public int getInteractionType() { return interactionType; }

    /**
     * Empty here, whereas the SDK's render builds the template view.
     */
    public void render() {
    }

    public View getExpressAdView() { return expressAdView; }
}
