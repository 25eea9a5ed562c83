/*
 * Keeps one process-wide instance that initialises the CSJ SDK with the CSJ_APPID string from the
 * application's meta-data. It remembers the app id of the last successful init, so later calls
 * with that id skip TTAdSdk.init. load chains init with creating a TTAdNative and an AdSlot that
 * carries only the adpid as its code id, then runs the caller's LoadJob. If init fails, the error
 * goes to the ad listener's onError and the job never runs.
 */
package io.dcloud.feature.ad.csj;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.dcloud.common.util.ReflectUtils;
import io.dcloud.feature.ad.IADBaseModule;

/** Initialises the CSJ SDK once with the app's CSJ_APPID meta-data. */
public class CSJAdInitManager {
    private static final CSJAdInitManager INSTANCE = new CSJAdInitManager();
    /**
     * Set only in the success callback, so a failed init is tried again on the next call.
     */
    private String initedAppId;

    public static CSJAdInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the application context from ReflectUtils rather than from a caller.
     */
    public boolean isAppKeyNull() {
        return TextUtils.isEmpty(getAppId(ReflectUtils.getApplicationContext()));
    }

    public void init(Context context, final TTAdSdk.InitCallback callback) {
        final String appId = getAppId(context);
        // A null app id never matches, so with no meta-data every call goes on to TTAdSdk.init.
        if (appId != null && appId.equals(initedAppId)) {
            callback.success();
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initedAppId = appId;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    /** Initialises, then hands the job a loader and a slot for the adpid. */
    void load(final Context context, final String adpid, final IADBaseModule.AdListener listener, final LoadJob job) {
        init(context, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                job.load(TTAdSdk.getAdManager().createAdNative(context), new AdSlot.Builder().setCodeId(adpid).build());
            }

            @Override
            public void fail(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    interface LoadJob {
        void load(TTAdNative adNative, AdSlot adSlot);
    }

    private static String getAppId(Context context) {
        Bundle metaData = context.getApplicationContext().getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString("CSJ_APPID");
    }
}
