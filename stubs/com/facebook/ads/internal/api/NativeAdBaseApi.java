/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads.internal.api;

import com.facebook.ads.NativeAdBase;

public interface NativeAdBaseApi {
    void loadAd();

    void loadAd(NativeAdBase.NativeLoadAdConfig config);

    NativeAdBase.NativeAdLoadConfigBuilder buildLoadAdConfig(NativeAdBase nativeAdBase);
}
