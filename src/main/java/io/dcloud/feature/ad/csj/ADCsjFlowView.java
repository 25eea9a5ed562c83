/*
 * Draws one template ad into the host's AdFlowView. render looks up the entry by the __id in the
 * JSON, which defaults to -1, and keeps that entry's SDK ad. For a TTNativeExpressAd it renders
 * the ad and replaces the view's children with its express view. Any other ad is only kept for
 * getADData, and an unknown __id leaves both the view and the kept ad unchanged.
 */
package io.dcloud.feature.ad.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.feature.ad.AdFlowView;
import io.dcloud.feature.ad.IADFlowView;
import io.dcloud.feature.ad.IAdEntry;

import org.json.JSONObject;

/** Shows one loaded ad in the host's AdFlowView; the host draws a custom ad itself. */
public class ADCsjFlowView implements IADFlowView {
    private final AdFlowView view;
    private Object ad;

    public ADCsjFlowView(AdFlowView view, String adpid, String dcloudAdpid) {
        this.view = view;
    }

    @Override
    public void render(JSONObject obj) {
        IAdEntry entry = ADCsjModule.getTTFeedAdById(obj.optInt("__id", -1));
        if (entry == null) {
            return;
        }
        ad = ((SemiNativeAdEntry) entry).getAd();
        if (ad instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
            expressAd.render();
            view.removeAllViews();
            view.addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public Object getADData() {
        return ad;
    }
}
