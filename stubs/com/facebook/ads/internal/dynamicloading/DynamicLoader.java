/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.api.AdViewApi;
import com.facebook.ads.internal.api.InterstitialAdApi;
import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

/**
 * Creates the API objects behind the ad types.
 */
public interface DynamicLoader {
    InterstitialAdApi createInterstitialAd(Context context, String placementId, InterstitialAd interstitialAd);

    RewardedVideoAdApi createRewardedVideoAd(Context context, String placementId, RewardedVideoAd rewardedVideoAd);

    AdViewApi createAdViewApi(AdView adView, Context context, AdSize adSize, String placementId, Object parent);

    AdViewApi createAdViewApi(AdView adView, Context context, String bidPayload, String placementId, Object parent);

    NativeAdBaseApi createNativeAdApi(NativeAdBase nativeAd, NativeAdBaseApi nativeAdBaseApi);

    NativeAdBaseApi createNativeBannerAdApi(NativeAdBase nativeBannerAd, NativeAdBaseApi nativeAdBaseApi);
}
