/*
 * Robolectric tests that drive ADCsjModule through the stub SDK. Each test constructs stub ads,
 * which register themselves under a code id, then calls the module and checks what reached this
 * class's listener methods, which keep ads and entries or append short strings to events. A static
 * counter gives each test instance its own adpid. Because the stub registry is static, this is
 * what stops ads put up by one test from being served to another. The instance initializer sets
 * CSJ_APPID to 5001 for every test, and the tests that clear it do so partway through.
 */
package io.dcloud.feature.ad.csj;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.*;

import io.dcloud.feature.ad.*;

import java.util.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADCsjModuleTest implements IADBaseModule.ADsRequestResultListener, IADBaseModule.DrawAdResultListener,
        IADBaseModule.AdListener {
    private static int nextCodeId;
    private final String adpid = "code" + nextCodeId++;
    private final IADBaseModule module = new ADCsjModule();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final List<String> events = new ArrayList<>();
    private final TTImage image = new TTImage("u.png", 640, 320);
    private JSONArray ads;
    private List<IAdEntry> entries;

    {
        setAppId("5001");
    }

    private void setAppId(String appId) {
        activity.getApplicationInfo().metaData = new Bundle();
        activity.getApplicationInfo().metaData.putString("CSJ_APPID", appId);
    }

    /**
     * Returns the ad constructed first, before the recursion adds count - 1 more, so it is also
     * the first ad the stub serves.
     */
    private TTNativeExpressAd putUpTemplateAds(int count) {
        TTNativeExpressAd ad = new TTNativeExpressAd(activity, adpid, 3, 4);
        if (count > 1) {
            putUpTemplateAds(count - 1);
        }
        return ad;
    }

    /**
     * Requests 5 ads with dcloud adpid dc1. In these tests a null type gets template ads and
     * "custom" gets feed ads.
     */
    private void getADs(String adpid, String type) {
        module.getADs(null, activity, adpid, "dc1", 5, type, null, null, this);
    }

    private void getDrawAds(int count, String adpid) {
        module.getDrawAds(activity, count, adpid, "dc1", 1080, 1920, null, this);
    }

    @Test
    public void templateAdsAreAtMostThreeAndFoundById() throws Exception {
        TTNativeExpressAd ad = putUpTemplateAds(4);
        getADs(adpid, null);
        // Four ads were put up and five requested, yet only three arrive.
        assertEquals(3, ads.length());
        assertEquals("1 2", module.mAdStutus + " " + module.mCsjStatus);
        // The first JSON's __id equals the hashCode of the first ad put up.
        assertEquals(ad.hashCode(), module.findADs(ads.getJSONObject(0)).get__id());
        assertEquals("{adid_ad=" + adpid + ", adid_dcloud=dc1}", module.findAdpIdMap(ads.getJSONObject(0)).toString());
        assertNull(module.findADs(new JSONObject()));
        assertNull(module.findAdpIdMap(new JSONObject().put("__id", 7)));
    }

    @Test
    public void customAdsCarryImagesByMode() throws Exception {
        // A group-mode ad with three images, then a mode-3 ad with one image. The first JSON
        // carries an imgs array; the second carries img, its size and the texts.
        new TTFeedAd(adpid, "t", "d", "b", 4, 4, asList(image, image, image));
        new TTFeedAd(adpid, "t", "d", "b", 3, 2, asList(image));
        getADs(adpid, "custom");
        assertEquals(3, ads.getJSONObject(0).getJSONArray("imgs").length());
        JSONObject one = ads.getJSONObject(1);
        assertEquals("u.png 640 320 t d b", one.getString("img") + " " + one.get("imgWidth") + " " + one.get("imgHeight")
                + " " + one.get("title") + " " + one.get("description") + " " + one.get("buttonText"));
    }

    @Test
    public void drawAdsGiveEntriesOrFailWhenEmpty() throws Exception {
        putUpTemplateAds(2);
        getDrawAds(2, adpid);
        assertEquals(entries.get(1).get__id(), ads.getJSONObject(1).getInt("__id"));
        // A count of 0 fails with code -40007 through the String overload of fail.
        getDrawAds(0, adpid);
        assertEquals(asList("fail -40007"), events);
    }

    @Test
    public void badRequestsFail() {
        getADs("", null);
        assertEquals("-1 3", module.mAdStutus + " " + module.mCsjStatus);
        getDrawAds(1, "");
        getADs(adpid, null);
        setAppId(null);
        putUpTemplateAds(1);
        getADs(adpid, null);
        getDrawAds(1, adpid);
        // In order: an empty adpid gives an empty error object, and -9999 for draw ads; with no ad
        // put up, the stub's 20001 error is passed on as JSON; with no app id, the same two
        // requests fail as they do for an empty adpid.
        assertEquals("[fail {}, fail -9999, fail {\"code\":20001,\"message\":\"no ad for code id " + adpid
                + "\"}, fail {}, fail -9999]", events.toString());
    }

    @Test
    public void heightsFollowTheImage() {
        TTFeedAd one = new TTFeedAd(adpid, null, "d", "b", 3, 4, asList(image));
        TTFeedAd group = new TTFeedAd(adpid, "t", "d", "b", 4, 4, asList(image, image, image));
        // 1080 * 320 / 640 = 540, and the null title adds no top strip.
        assertEquals(540, module.getContentHeight(activity, 1080, one), 0);
        assertEquals(0, module.getTopHeight(activity, one), 0);
        // Group mode takes a third of the width: 360 * 320 / 640 = 180.
        assertEquals(module.getTopHeight(activity, group) + 180 + module.getBottomHeight(activity),
                module.getTotalHeight(activity, group, 1080), 0);
        // A template ad is not a TTFeedAd, so its total is 0.
        assertEquals(0, module.getTotalHeight(activity, putUpTemplateAds(1), 1080), 0);
    }

    @Test
    public void flowViewShowsTheTemplateAdUntilCleaned() throws Exception {
        // mAdList is static, so it is read by reflection and emptied to clear out anything earlier
        // tests left in it.
        java.lang.reflect.Field adList = ADCsjModule.class.getDeclaredField("mAdList");
        adList.setAccessible(true);
        ((List<?>) adList.get(null)).clear();
        TTNativeExpressAd ad = putUpTemplateAds(2);
        getADs(adpid, null);
        List<?> shown = (List<?>) adList.get(null);
        AdFlowView view = new AdFlowView(activity, module, adpid, "dc1");
        view.getChildView().render(new JSONObject().put("__id", 7));
        assertEquals(0, view.getChildCount());
        view.getChildView().render(ads.getJSONObject(0));
        assertSame(ad, view.getChildView().getADData());
        assertSame(ad.getExpressAdView(), view.getChildAt(0));
        // After both releases, the list holds only the ad rendered in the view. cleanAdData
        // empties it, and that ad can then no longer be found by id, while the unrendered second
        // ad still can.
        module.releaseAdData(ads.getJSONObject(0), view);
        module.releaseAdData(ads.getJSONObject(1), view);
        assertEquals(asList(ad), shown);
        module.cleanAdData(view);
        assertEquals(0, shown.size());
        assertNull(module.findADs(ads.getJSONObject(0)));
        assertNotNull(module.findADs(ads.getJSONObject(1)));
    }

    @Test
    public void videoAdsPlayOrReportErrors() {
        // Nothing is put up yet, so this load gets the stub's 20001 error.
        module.getReward(adpid, null, activity).load(this);
        new TTRewardVideoAd(adpid);
        new TTFullScreenVideoAd(adpid);
        // The reward video reports load, reward and close; the full-screen and interstitial ads
        // report load and close.
        for (IRewardModule ad : asList(module.getReward(adpid, null, activity),
                module.getFullScreenVideoAd(adpid, null, activity), module.getInterstitialAd(adpid, null, activity))) {
            ad.load(this);
            ad.show();
        }
        // Without an app id, init fails with the stub's 4000.
        setAppId(null);
        module.getFullScreenVideoAd(adpid, null, activity).load(this);
        assertEquals("[error 20001 no ad for code id " + adpid + ", load, reward, close, load, close, load, close, "
                + "error 4000 app id is empty]", events.toString());
    }

    @Test
    public void splashShowsInTheContainerAndClosesOnSkip() {
        FrameLayout container = new FrameLayout(activity);
        module.pullSplash().load(container, adpid, this);
        // With no splash put up, the load reports an error and adds no view.
        assertEquals(0, container.getChildCount());
        TTSplashAd splash = new TTSplashAd(activity, adpid);
        module.pullSplash().load(container, adpid, this);
        assertSame(splash.getSplashView(), container.getChildAt(0));
        splash.getSplashView().performClick();
        assertEquals(asList("error 20001 no ad for code id " + adpid, "load", "close"), events);
    }

    @Override public void success(JSONArray ads, String provider) { this.ads = ads; }
    @Override public void fail(JSONObject error, String provider) { events.add("fail " + error); }
    @Override public void success(List<IAdEntry> entries, JSONArray ads, String provider) { this.entries = entries; this.ads = ads; }
    @Override public void fail(String code, String provider) { events.add("fail " + code); }
    @Override public void onLoad() { events.add("load"); }
    @Override public void onError(int code, String message) { events.add("error " + code + " " + message); }
    @Override public void onReward() { events.add("reward"); }
    @Override public void onClose() { events.add("close"); }
}
