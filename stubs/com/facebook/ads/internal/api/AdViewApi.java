/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads.internal.api;

import com.facebook.ads.AdView;

public interface AdViewApi {
    void loadAd();

    void loadAd(AdView.AdViewLoadConfig config);

    AdView.AdViewLoadConfigBuilder buildLoadAdConfig();
}
