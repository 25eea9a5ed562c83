/*
 * Computes pixel heights for laying out a custom TTFeedAd: a 30 dp title strip when the title is
 * non-empty, image content scaled from the first image's aspect ratio, and a fixed 40 dp bottom
 * bar, which getTotalHeight adds up. An ad that is not a TTFeedAd gives 0 for the title, the
 * content and the total.
 */
package io.dcloud.feature.ad.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

/** Heights in px of a custom ad's layout: title line, image content at maxWidth, bottom bar. */
class HeightUtil {
    private static final int TOP_DP = 30;
    private static final int BOTTOM_DP = 40;
    static final int IMAGE_MODE_GROUP = 4;

    static float getTopHeight(Context context, Object feedAdData) {
        if (feedAdData instanceof TTFeedAd && !TextUtils.isEmpty(((TTFeedAd) feedAdData).getTitle())) {
            return TOP_DP * context.getResources().getDisplayMetrics().density;
        }
        return 0;
    }

    static float getContentHeight(Context context, Object feedAdData, int maxWidth) {
        if (!(feedAdData instanceof TTFeedAd)) {
            return 0;
        }
        TTFeedAd ad = (TTFeedAd) feedAdData;
        // Only the first image counts. A null or empty list, or an invalid first image, gives 0.
        if (ad.getImageList() == null || ad.getImageList().isEmpty() || !ad.getImageList().get(0).isValid()) {
            return 0;
        }
        TTImage image = ad.getImageList().get(0);
        // For example, a 640x320 image at maxWidth 1080 gives 1080 * 320 / 640 = 540, or 360 * 320
        // / 640 = 180 in group mode.
        float width = ad.getImageMode() == IMAGE_MODE_GROUP ? maxWidth / 3f : maxWidth;
        return width * image.getHeight() / image.getWidth();
    }

    static float getBottomHeight(Context context) {
        return BOTTOM_DP * context.getResources().getDisplayMetrics().density;
    }

    static float getTotalHeight(Context context, Object feedAdData, int maxWidth) {
        if (!(feedAdData instanceof TTFeedAd)) {
            return 0;
        }
        return getTopHeight(context, feedAdData) + getContentHeight(context, feedAdData, maxWidth) + getBottomHeight(context);
    }
}
