/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
