/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.api.AdViewApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * A banner: an empty view whose API object comes from the fallback loader, so no ad ever loads.
 */
public class AdView extends RelativeLayout implements Ad {
    private final AdViewApi adViewApi;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        adViewApi = DynamicLoaderFactory.makeLoader().createAdViewApi(this, context, adSize, placementId, null);
    }

    public void loadAd() {
        adViewApi.loadAd();
    }

    public interface AdViewLoadConfig {
    }

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener adListener);
    }
}
