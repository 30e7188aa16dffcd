/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads.internal.api;

import com.facebook.ads.InterstitialAd;

public interface InterstitialAdApi {
    void loadAd();

    void loadAd(InterstitialAd.InterstitialLoadAdConfig config);

    InterstitialAd.InterstitialAdLoadConfigBuilder buildLoadAdConfig();

    boolean isAdLoaded();

    boolean show();

    void destroy();
}
