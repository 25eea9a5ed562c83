package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in for the CSJ ad SDK's loader: serves the first count ads of a kind put up for a code id. */
public class TTAdNative {
    private static final Map<String, List<Object>> PUT_UP = new HashMap<>();

    static void putUp(String codeId, Object ad) { PUT_UP.computeIfAbsent(codeId, k -> new ArrayList<>()).add(ad); }

    /**
     * Serves only ads constructed in this process and calls the listener before the load method
     * returns, whereas the SDK fetches ads over the network and answers later.
     */
    private static <T> List<T> serve(AdSlot slot, Class<T> kind, CommonListener listener) {
        List<T> ads = PUT_UP.getOrDefault(slot.getCodeId(), new ArrayList<>()).stream()
                .filter(kind::isInstance).map(kind::cast).collect(Collectors.toList());
        if (ads.isEmpty()) {
            listener.onError(20001, "no ad for code id " + slot.getCodeId());
            return null;
        }
        return new ArrayList<>(ads.subList(0, Math.max(0, Math.min(slot.getAdCount(), ads.size()))));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        List<TTNativeExpressAd> ads = serve(slot, TTNativeExpressAd.class, listener);
        if (ads != null) listener.onNativeExpressAdLoad(ads);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) { loadNativeExpressAd(slot, listener); }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        List<TTFeedAd> ads = serve(slot, TTFeedAd.class, listener);
        if (ads != null) listener.onFeedAdLoad(ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        List<TTRewardVideoAd> ads = serve(slot, TTRewardVideoAd.class, listener);
        if (ads != null) listener.onRewardVideoAdLoad(ads.get(0));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        List<TTFullScreenVideoAd> ads = serve(slot, TTFullScreenVideoAd.class, listener);
        if (ads != null) listener.onFullScreenVideoAdLoad(ads.get(0));
    }

    /**
     * The timeout is ignored here, unlike in the SDK.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        List<TTSplashAd> ads = serve(slot, TTSplashAd.class, listener);
        if (ads != null) listener.onSplashAdLoad(ads.get(0));
    }

    public interface CommonListener { void onError(int code, String message); }
    public interface NativeExpressAdListener extends CommonListener { void onNativeExpressAdLoad(List<TTNativeExpressAd> ads); }
    public interface FeedAdListener extends CommonListener { void onFeedAdLoad(List<TTFeedAd> ads); }
    public interface RewardVideoAdListener extends CommonListener { void onRewardVideoAdLoad(TTRewardVideoAd ad); }
    public interface FullScreenVideoAdListener extends CommonListener { void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad); }
    public interface SplashAdListener extends CommonListener { void onSplashAdLoad(TTSplashAd ad); }
}
