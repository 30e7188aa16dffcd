/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads;

public interface Ad {
}
