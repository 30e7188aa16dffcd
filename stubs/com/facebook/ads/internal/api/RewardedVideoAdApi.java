/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads.internal.api;

import com.facebook.ads.RewardedVideoAd;

public interface RewardedVideoAdApi {
    void loadAd();

    void loadAd(RewardedVideoAd.RewardedVideoLoadAdConfig config);

    RewardedVideoAd.RewardedVideoAdLoadConfigBuilder buildLoadAdConfig();
}
