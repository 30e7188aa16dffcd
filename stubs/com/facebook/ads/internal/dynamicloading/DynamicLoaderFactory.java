/* Stand-in for the Facebook Audience Network SDK, which is not served here: only the members that the app and DynamicLoaderFallback call. */
package com.facebook.ads.internal.dynamicloading;

/**
 * Hands each ad a fallback loader of DynamicLoaderFallback, since the Audience Network dex is never here.
 */
public class DynamicLoaderFactory {
    public static DynamicLoader makeLoader() {
        return DynamicLoaderFallback.makeFallbackLoader();
    }
}
