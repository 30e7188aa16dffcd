/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.InterstitialAdApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * An interstitial whose API object comes from the fallback loader: it never loads, and the loader
 * reports its load error to the listener set on the load config.
 */
public class InterstitialAd implements Ad {
    private final InterstitialAdApi interstitialAdApi;

    public InterstitialAd(Context context, String placementId) {
        interstitialAdApi = DynamicLoaderFactory.makeLoader().createInterstitialAd(context, placementId, this);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return interstitialAdApi.buildLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        interstitialAdApi.loadAd(config);
    }

    public boolean isAdLoaded() {
        return interstitialAdApi.isAdLoaded();
    }

    public boolean show() {
        return interstitialAdApi.show();
    }

    public void destroy() {
        interstitialAdApi.destroy();
    }

    public interface InterstitialLoadAdConfig {
    }

    public interface InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener);

        InterstitialLoadAdConfig build();
    }
}
