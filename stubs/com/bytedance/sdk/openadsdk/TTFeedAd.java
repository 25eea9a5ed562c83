package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.List;

/** Stand-in for the CSJ ad SDK's custom feed ad. */
public class TTFeedAd {
    private final String title, description, buttonText;
    private final int imageMode, interactionType;
    private final List<TTImage> imageList;

    public TTFeedAd(String codeId, String title, String description, String buttonText, int imageMode,
                    int interactionType, List<TTImage> imageList) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.imageMode = imageMode;
        this.interactionType = interactionType;
        this.imageList = imageList;
        // Registering on construction is stub-only; in the SDK, feed ads come from its loader.
        TTAdNative.putUp(codeId, this);
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getButtonText() { return buttonText; }
    public int getImageMode() { return imageMode; }
    public int getInteractionType() { return interactionType; }
    public List<TTImage> getImageList() { return imageList; }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
