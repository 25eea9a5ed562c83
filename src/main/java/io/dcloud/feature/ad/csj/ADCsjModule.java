/*
 * Supplies the "csj" ad provider for the ad feature. It hands out reward, full-screen,
 * interstitial and splash handlers, and loads draw, template (express) and self-rendered feed ads
 * through the TTAdSdk after CSJAdInitManager has initialised it. Each load first rejects an empty
 * adpid, an x86 CPU ABI or a missing app key, then builds an AdSlot and wraps each returned ad in
 * a SemiNativeAdEntry whose __id is the ad's hashCode. Template and feed results are cached in two
 * static lists shared by every instance. findADs, getAdpIdMap and getTTFeedAdById look entries up
 * by __id, while releaseAdData and cleanAdData remove them when a view lets go of its ad.
 */
package io.dcloud.feature.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.util.DensityUtils;
import io.dcloud.common.util.PdrUtil;
import io.dcloud.common.util.ReflectUtils;
import io.dcloud.feature.ad.AdFlowView;
import io.dcloud.feature.ad.IADBaseModule;
import io.dcloud.feature.ad.IADFlowView;
import io.dcloud.feature.ad.IAdEntry;
import io.dcloud.feature.ad.IRewardModule;
import io.dcloud.feature.ad.dcloud.ADBaseHandler;
import io.dcloud.feature.nativeObj.NativeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADCsjModule extends IADBaseModule {

    private final String TAG;

    /**
     * AD_TAG is the inherited provider tag: "csj" is passed to every listener callback and set as
     * each entry's provider, so callers can tell which network answered.
     */
    public ADCsjModule() {
        TAG = "ADCsjModule";
        AD_TAG = "csj";
    }
    @Override
    public IRewardModule getReward(String adpid, JSONObject options, Activity activity) {
        return new ADCSJRewardModule(adpid, options,activity);
    }

    @Override
    public IRewardModule getFullScreenVideoAd(String adpid, JSONObject options, Activity activity) {
      return new CSJFullScreenAd(adpid, options,activity);
    }

    @Override
    public IRewardModule getInterstitialAd(String adpid, JSONObject options, Activity activity) {
        return new CSJInterstitialADNew(adpid, options,activity);
    }

    @Override
    public ADBaseHandler pullSplash() {
        return new AdCsjHandler();
    }

    /**
     * Loads count express draw ads sized from width and height in pixels. Results go only to the
     * listener and, unlike getADs, are not added to the static caches, so findADs cannot return
     * them; every failure path reports through listener.fail with the code turned into a string.
     */
    @Override
    public void getDrawAds(final Context context, final int count, final String adpid, final String dcloudAdid,
                           final int width, final int height, JSONObject options, final DrawAdResultListener listener) {
        // Fails fast, before SDK init, with a fixed code when there is no adpid, the device
        // reports an x86 ABI, or no app key is configured; listener is called without a null check
        // here, so it must be non-null.
        if( TextUtils.isEmpty(adpid)||Build.CPU_ABI.equalsIgnoreCase("x86")||CSJAdInitManager.getInstance().isAppKeyNull()){
            listener.fail(String.valueOf(-9999),AD_TAG);
            return;
        }
        CSJAdInitManager.getInstance().init(context, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                TTAdNative ttAdNative = ttAdManager.createAdNative(context);
                //px转dp
                float expressViewWidth = DensityUtils.px2dp(context, width);
                float expressViewHeight = DensityUtils.px2dp(context, height);
                //创建广告请求参数AdSlot
                AdSlot adSlot = new AdSlot.Builder()
                        .setAdCount(count)
                        .setCodeId(adpid)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .build();
                ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.fail(String.valueOf(code), AD_TAG);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        //广告请求回调
                        if(list==null||list.isEmpty()){
                            listener.fail(String.valueOf(-40007), AD_TAG);
                            return;
                        }

                        JSONArray array= new JSONArray();
                        List<IAdEntry> entryList = new ArrayList<>();
                        // Each ad's hashCode becomes its __id, the key later used to find the
                        // entry again from a JSON object carrying __id.
                        for (TTNativeExpressAd ad: list) {
                            SemiNativeAdEntry nativeAdEntry = new SemiNativeAdEntry.Builder()
                                    .__id(ad.hashCode())
                                    .dcloudAdpid(dcloudAdid)
                                    .adpid(adpid)
                                    .provider(AD_TAG)
                                    .setAd(ad)
                                    .setOptions(options)
                                    .build();
                            entryList.add(nativeAdEntry);
                            array.put(nativeAdEntry.getJSONObject());
                        }
                        listener.success(entryList, array,AD_TAG);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                listener.fail(String.valueOf(code),AD_TAG);
            }
        });



    }


    /**
     * A missing __id yields -1 and returns null at once; otherwise the static entry cache is
     * scanned, so only ads loaded through getADs can be found.
     */
    @Override
    public IAdEntry findADs(JSONObject obj) {
        int id = obj.optInt("__id", -1);
        if(id == -1){
            return null;
        }
        for (IAdEntry entry : mNativeAdEntryList) {
            if(entry.get__id() == id){
                return entry;
            }
        }
        return null;
    }

    @Override
    public Map findAdpIdMap(JSONObject obj) {
        return getAdpIdMap(obj);
    }

    /**
     * Requests native ads of the given type and reports a JSONArray of entry descriptions;
     * mAdStutus and setCsjStatus move together through -1 and 3 on failure, 0 and 0 while loading,
     * and 1 and 2 on success.
     */
    @Override
    public void getADs(final IApp app, final Activity activity, final String adpid, final String dcloudAdid, final int count, final String type, final String width,
                       final JSONObject options, final IADBaseModule.ADsRequestResultListener listener) {
        if( TextUtils.isEmpty(adpid)||Build.CPU_ABI.equalsIgnoreCase("x86")||CSJAdInitManager.getInstance().isAppKeyNull()){
            mAdStutus = -1;
            setCsjStatus(3);
            listener.fail(new JSONObject(), AD_TAG);
            return;
        }
        mAdStutus = 0;
        setCsjStatus(0);

        // At most three ads are requested per call: a count of 5 becomes 3, while 0 or a negative
        // count passes through unchanged.
        final int adCount = count>3?3:count;

        CSJAdInitManager.getInstance().init(activity, new TTAdSdk.InitCallback() {
            @Override
            public void success() {

                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                // Ads are created against the application context, while the activity is still
                // used for screen metrics and download handling.
                TTAdNative ttAdNative = ttAdManager.createAdNative(ReflectUtils.getApplicationContext());


                    // Only the exact string "custom" selects self-rendered feed ads; any other
                    // type, including null, falls through to template ads.
                    if("custom".equals(type)){//自渲染广告（样式由接入方自己实现）
                        getCustomAd(activity, adpid,dcloudAdid,adCount, ttAdNative,options,listener);
                    }else{
                        getTemplateAd(activity, adpid,dcloudAdid,adCount,width, ttAdNative,options,listener);
                }
            }

            @Override
            public void fail(int code, String msg) {
                // A JSONException here is ignored and the failure is still reported, possibly with
                // an incomplete adError.
                JSONObject adError = new JSONObject();
                try {
                    adError.put("code", code);
                    adError.put("message", msg);
                } catch (JSONException e) {
                }
                mAdStutus = -1;
                setCsjStatus(3);
                if (listener!=null) {
                    listener.fail(adError, AD_TAG);
                }
            }
        });

    }


    /**
     * Loads express ads whose width is resolved in dp from the width option and whose height is
     * passed as 0; results are appended to both static caches before the listener sees them.
     */
    private void getTemplateAd(final Activity activity, final String adpid, final String dcloudAdid, final int count,
                               final String width, TTAdNative ttAdNative, final JSONObject options,
                               final ADsRequestResultListener listener){
        float expressViewWidth;
        // An empty width or "-1" means full screen width: widthPixels 1080 at density 3.0 gives
        // 360 dp, with any fraction dropped by the int cast.
        if(PdrUtil.isEmpty(width)||"-1".equals(width)){
            expressViewWidth =  (int)  (activity.getResources().getDisplayMetrics().widthPixels/activity.getResources().getDisplayMetrics().density);
        }else{
            // Otherwise the width string is resolved against the screen width by
            // PdrUtil.convertToScreenInt into pixels, then converted to dp and truncated.
            int widthPx = PdrUtil.convertToScreenInt(width,
                    activity.getResources().getDisplayMetrics().widthPixels,
                    0, activity.getResources().getDisplayMetrics().density);
            expressViewWidth = (int) DensityUtils.px2dp(activity, widthPx);
        }
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adpid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                JSONObject adError = new JSONObject();
                try {
                    adError.put("code", code);
                    adError.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdStutus = -1;
                setCsjStatus(3);
                if (listener!=null) {
                    listener.fail(adError, AD_TAG);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without calling the listener, so the status stays
                // at the loading values set in getADs.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // When the cache is empty the list object received from the SDK itself becomes the
                // cache, and later loads append into it.
                if (mAdList==null||mAdList.size()==0){
                    mAdList = ads;
                }else {
                    mAdList.addAll(ads);
                }
                List<SemiNativeAdEntry> entryList = new ArrayList<>();
                for (TTNativeExpressAd ad: ads) {
                    SemiNativeAdEntry entry =  new SemiNativeAdEntry.Builder()
                            .provider(AD_TAG)
                            .__id(ad.hashCode())
                            .showMode(ad.getImageMode())
                            .actionType(ad.getInteractionType())
                            .setAd(ad)
                            .adpid(adpid)
                            .setOptions(options)
                            .dcloudAdpid(dcloudAdid)
                            .build();
                    entryList.add(entry);
                }
                // Entries are cached before success is reported, so an __id from the returned
                // array is already findable by findADs and getAdpIdMap when the listener runs.
                mNativeAdEntryList.addAll(entryList);
                JSONArray array =new JSONArray();
                for(int i=0;i<entryList.size();i++){
                    array.put(entryList.get(i).getJSONObject());
                }
                mAdStutus = 1;
                setCsjStatus(2);
                if (listener!=null) {
                    listener.success(array,AD_TAG);
                }
            }
        });
    }

    /**
     * Loads self-rendered feed ads and copies their title, description, button text, action type,
     * image mode and image URLs into the entries so the caller can draw them; this AdSlot carries
     * no express view size.
     */
    private void getCustomAd(final Activity activity, final String adpid, final String dcloudAdid, final int count, TTAdNative ttAdNative,
                             final JSONObject options, final ADsRequestResultListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adpid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)
                .build();
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                JSONObject adError = new JSONObject();
                try {
                    adError.put("code", code);
                    adError.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdStutus = -1;
                setCsjStatus(3);
                if (listener!=null) {
                    listener.fail(adError, AD_TAG);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                List<SemiNativeAdEntry> entryList = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    // Each feed ad is given the activity before its entry is built, for app
                    // downloads started from that ad.
                    ad.setActivityForDownloadApp(activity);
                    SemiNativeAdEntry.Builder builder = new SemiNativeAdEntry.Builder()
                            .__id(ad.hashCode())
                            .provider(AD_TAG)
                            .actionType(ad.getInteractionType())
                            .buttonText(ad.getButtonText())
                            .description(ad.getDescription())
                            .adpid(adpid)
                            .dcloudAdpid(dcloudAdid)
                            .setAd(ad)
                            .title(ad.getTitle())
                            .showMode(ad.getImageMode())
                            .setOptions(options);
                    // Ads without images get no img or imgs fields; their image mode is still
                    // recorded through showMode.
                    if(ad.getImageList()!=null&&!ad.getImageList().isEmpty()){
                        switch (ad.getImageMode()){
                            // Group mode collects every image URL, in the order the SDK lists
                            // them, into imgs.
                            case HeightUtil.IMAGE_MODE_GROUP://组图，imgs
                                ArrayList<String> imgs = new ArrayList<>();
                                for (TTImage image : ad.getImageList()) {
                                    imgs.add(image.getImageUrl());
                                }
                                builder.imgs(imgs);
                                break;
                            default://其余模式取第一张图，img
                                // Other modes use only the first image, and its URL and size are
                                // set only when it is non-null and isValid reports true.
                                TTImage img = ad.getImageList().get(0);
                                if (img != null && img.isValid()) {
                                    builder.img(img.getImageUrl()).imgWidth(img.getWidth()).imgHeight(img.getHeight());
                                }
                                break;
                        }
                    }
                    entryList.add(builder.build());
                }
                if (mAdList==null||mAdList.size()==0){
                    mAdList = ads;
                }else {
                    mAdList.addAll(ads);
                }
                mNativeAdEntryList.addAll(entryList);
                JSONArray array =new JSONArray();
                for(int i=0;i<entryList.size();i++){
                    array.put(entryList.get(i).getJSONObject());
                }
                mAdStutus = 1;
                setCsjStatus(2);
                if (listener!=null) {
                    listener.success(array,AD_TAG);
                }
            }
        });
    }

    /**
     * Raw list of the SDK ad objects, both express and feed ads, from every getADs load; being
     * static, it is shared by all module instances and lasts until entries are removed.
     */
    private static List mAdList = new ArrayList();

    /**
     * Static cache of the entries built for those ads, searched linearly by __id; since __id is a
     * hashCode, the first entry with a matching value wins.
     */
    private static List<SemiNativeAdEntry> mNativeAdEntryList = new ArrayList<>();

    /**
     * 生成ADFlowView的自定义ADView
     * @param adpid 广告id
     * @param dcloudAdpid dcloud广告id
     */
    @Override
    public IADFlowView createADFlowView(AdFlowView view, String adpid, String dcloudAdpid) {
        return new ADCsjFlowView(view, adpid, dcloudAdpid);
    }

    @Override
    public void releaseAdData(JSONObject obj,AdFlowView view) {
        // JSON without __id leaves the cache untouched.
        int id = obj.optInt("__id", -1);
        if(id == -1){
            return;
        }
        // 检查列表中的每条广告
        Iterator iterator = mAdList.iterator();
        // Only mAdList is pruned here; the matching SemiNativeAdEntry stays in mNativeAdEntryList,
        // so findADs can still return it, and view.getChildView() must be non-null whenever an ad
        // with that hash is found.
        while (iterator.hasNext()) {
            Object adListObject = iterator.next();
            int hashCode = adListObject.hashCode();
            // An ad is removed only when its hash code equals the id and the view is not
            // currently holding that same ad.
            if (hashCode == id){
                if (!adListObject.equals(view.getChildView().getADData())){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * All four height queries delegate to HeightUtil, passing the SDK ad object through unchanged.
     */
    @Override
    public float getTopHeight(Context context, Object feedAdData) {
        return HeightUtil.getTopHeight(context, feedAdData);
    }
    @Override
    public float getTotalHeight(Context context, Object feedAdData, int maxWidth) {
        return HeightUtil.getTotalHeight(context, feedAdData, maxWidth);
    }

    @Override
    public float getContentHeight(Context context, int maxWidth, Object feedAdData) {
        return HeightUtil.getContentHeight(context, feedAdData, maxWidth);
    }

    @Override
    public float getBottomHeight(Context context) {
        return HeightUtil.getBottomHeight(context);
    }

    @Override
    public void cleanAdData(NativeView nativeViewContainer) {
        // The container must be an AdFlowView; its child view's ad data identifies the ad to drop
        // from both caches.
        Object object = ((AdFlowView)nativeViewContainer).getChildView().getADData();
        // Matching is by identity, and only the first occurrence is removed before the loop stops.
        for (int i=0;i<mAdList.size();i++){
            if (object==mAdList.get(i)){
                mAdList.remove(object);
                break;
            }
        }

        // The entry is matched by comparing its __id with the ad's hashCode, mirroring how ids
        // were assigned; only the first match is removed, and the ad data must be non-null once
        // this list holds any entry.
        for (int i=0;i<mNativeAdEntryList.size();i++){
            if (mNativeAdEntryList.get(i) instanceof SemiNativeAdEntry){
                int adItemHashCode = mNativeAdEntryList.get(i).get__id();
                if (object.hashCode()==adItemHashCode){
                    mNativeAdEntryList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Static lookup for callers without a module instance; the Integer is unboxed for the
     * comparison, so a null id fails once the cache holds any entry.
     */
    public static IAdEntry getTTFeedAdById(Integer id) {
        for (IAdEntry entry : mNativeAdEntryList) {
            if(entry.get__id() == id){
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the provider adpid under "adid_ad" and the DCloud adpid under "adid_dcloud" for the
     * entry whose __id matches, or null when the key is missing or nothing matches.
     */
    public static Map getAdpIdMap(JSONObject arg) {
        int id = arg.optInt("__id", -1);
        if(id == -1){
            return null;
        }
        for (SemiNativeAdEntry entry : mNativeAdEntryList) {
            if(entry.get__id() == id){
                Map adidMap = new HashMap();
                adidMap.put("adid_ad", entry.getAdpid());
                adidMap.put("adid_dcloud", entry.getDcloudAdpid());
                return adidMap;
            }
        }
        return null;
    }
}
