/*
 * Runs one host flow end to end against the stub SDK and prints each step. It sets the app id and
 * puts up four template ads for feed1 and a reward video for reward1. It then loads ADCsjModule by
 * reflection as a plain IADBaseModule, requests template ads, renders the first one in an
 * AdFlowView, and loads and shows the reward. The listener methods only print, except success,
 * which also keeps the ads so the first one can be rendered.
 */
package io.dcloud.feature.ad.csj;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.*;

import io.dcloud.feature.ad.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: plays the host. Run by mvn -q test -Dtest=HostExample */
@RunWith(RobolectricTestRunner.class)
public class HostExample implements IADBaseModule.ADsRequestResultListener, IADBaseModule.AdListener {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private JSONArray ads;

    @Test
    public void run() throws Exception {
        activity.getApplicationInfo().metaData = new Bundle();
        activity.getApplicationInfo().metaData.putString("CSJ_APPID", "5001");
        for (int i = 0; i < 4; i++) {
            new TTNativeExpressAd(activity, "feed1", 3, 4);
        }
        new TTRewardVideoAd("reward1");
        IADBaseModule module = (IADBaseModule) Class.forName("io.dcloud.feature.ad.csj.ADCsjModule").newInstance();
        module.getADs(null, activity, "feed1", "dc1", 5, "template", "-1", null, this);
        AdFlowView view = new AdFlowView(activity, module, "feed1", "dc1");
        // The JSON from success is already here, because, as the module tests also rely on, the
        // ads arrive before getADs returns.
        view.getChildView().render(ads.getJSONObject(0));
        System.out.println("flow view shows " + view.getChildAt(0));
        IRewardModule reward = module.getReward("reward1", null, activity);
        reward.load(this);
        reward.show();
    }

    @Override public void success(JSONArray ads, String provider) { this.ads = ads; System.out.println(provider + " ads " + ads); }
    @Override public void fail(JSONObject error, String provider) { System.out.println(provider + " failed " + error); }
    @Override public void onLoad() { System.out.println("reward loaded"); }
    @Override public void onError(int code, String message) { System.out.println("reward error " + code + " " + message); }
    @Override public void onReward() { System.out.println("rewarded"); }
    @Override public void onClose() { System.out.println("reward closed"); }
}
