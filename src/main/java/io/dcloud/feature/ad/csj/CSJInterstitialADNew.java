package io.dcloud.feature.ad.csj;

import android.app.Activity;

import org.json.JSONObject;

/** The new-style interstitial, served through the full-screen video slot. */
public class CSJInterstitialADNew extends CSJFullScreenAd {
    /**
     * Adds nothing, so it loads and shows exactly as CSJFullScreenAd does.
     */
    public CSJInterstitialADNew(String adpid, JSONObject options, Activity activity) {
        super(adpid, options, activity);
    }
}
