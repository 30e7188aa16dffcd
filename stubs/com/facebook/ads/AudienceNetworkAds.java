/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
