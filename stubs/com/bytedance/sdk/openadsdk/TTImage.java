package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

/** Stand-in for the CSJ ad SDK's ad image. */
public class TTImage {
    private final String imageUrl;
    private final int width, height;

    public TTImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() { return imageUrl; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isValid() { return !TextUtils.isEmpty(imageUrl) && width > 0 && height > 0; }
}
