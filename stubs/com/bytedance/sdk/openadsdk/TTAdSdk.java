package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the CSJ ad SDK's entry point. */
public class TTAdSdk {
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (TextUtils.isEmpty(config.getAppId())) {
            callback.fail(4000, "app id is empty");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() { return new TTAdManager(); }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
