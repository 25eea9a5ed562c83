package io.dcloud.feature.ad;

/** Stand-in for the host runtime's reward, full-screen and interstitial ad. */
public interface IRewardModule {
    void load(IADBaseModule.AdListener listener);

    void show();
}
