package io.dcloud.feature.ad;

import android.app.Activity;
import android.content.Context;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.feature.ad.dcloud.ADBaseHandler;
import io.dcloud.feature.nativeObj.NativeView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the host runtime's ad module type. */
public abstract class IADBaseModule {
    public String AD_TAG;
    public int mAdStutus;
    public int mCsjStatus;

    public void setCsjStatus(int status) { mCsjStatus = status; }

    public abstract IRewardModule getReward(String adpid, JSONObject options, Activity activity);
    public abstract IRewardModule getFullScreenVideoAd(String adpid, JSONObject options, Activity activity);
    public abstract IRewardModule getInterstitialAd(String adpid, JSONObject options, Activity activity);
    public abstract ADBaseHandler pullSplash();
    public abstract void getDrawAds(Context context, int count, String adpid, String dcloudAdid, int width, int height,
                                    JSONObject options, DrawAdResultListener listener);
    public abstract IAdEntry findADs(JSONObject obj);
    public abstract Map findAdpIdMap(JSONObject obj);
    public abstract void getADs(IApp app, Activity activity, String adpid, String dcloudAdid, int count, String type,
                                String width, JSONObject options, ADsRequestResultListener listener);
    public abstract IADFlowView createADFlowView(AdFlowView view, String adpid, String dcloudAdpid);
    public abstract void releaseAdData(JSONObject obj, AdFlowView view);
    public abstract float getTopHeight(Context context, Object feedAdData);
    public abstract float getTotalHeight(Context context, Object feedAdData, int maxWidth);
    public abstract float getContentHeight(Context context, int maxWidth, Object feedAdData);
    public abstract float getBottomHeight(Context context);
    public abstract void cleanAdData(NativeView nativeViewContainer);

    public interface ADsRequestResultListener {
        void success(JSONArray ads, String provider);
        void fail(JSONObject error, String provider);
    }

    public interface DrawAdResultListener {
        void success(List<IAdEntry> entries, JSONArray ads, String provider);
        void fail(String code, String provider);
    }

    public interface AdListener {
        void onLoad();
        void onError(int code, String message);

        void onReward();
        void onClose();
    }
}
