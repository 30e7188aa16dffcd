package com.facebook.ads.internal.dynamicloading;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.api.AdViewApi;
import com.facebook.ads.internal.api.InterstitialAdApi;
import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class DynamicLoaderFallback {
    /**
     * Listener per API proxy. Weak keys let an entry go once its API proxy is unreachable. The map
     * is static, so entries are shared by every loader this class returns.
     */
    private static final WeakHashMap<Object, AdListener> listenerByProxy = new WeakHashMap<>();

    // This method uses reflection to record the methods of:
    // - DynamicLoader
    // - NativeAdBaseApi, InterstitialAdApi, RewardedVideoAdApi, AdViewApi
    // - the load config builders of the ad types
    // and returns a DynamicLoader proxy that reports a load error to the registered listeners.
    @SuppressLint({"Parameter Not Nullable", "CatchGeneralException"})
    static DynamicLoader makeFallbackLoader() {

        // The handler matches calls against these captured methods with equalsMethods, so an
        // overload only counts if its parameter types match.
        final List<Method> loadMethods = new ArrayList<>();
        final List<Method> loadConfigMethods = new ArrayList<>();
        final List<Method> listenerMethods = new ArrayList<>();
        final List<Method> buildConfigMethods = new ArrayList<>();
        final List<Method> createMethods = new ArrayList<>();
        // Maps each API proxy to the Ad it was created for, or for native ads the object passed as
        // second argument. It is read when reporting the error.
        final Map<Object, Ad> adByProxy = new HashMap<>();
        // Maps a config builder proxy to the API proxy that produced it, so a listener set on the
        // builder is filed under the API proxy that will later call loadAd.
        final Map<Object, Object> proxyOwner = new HashMap<>();

        // Register the methods from the API interface
        MethodCaptor capture = new MethodCaptor();
        // Each call below runs on a recording proxy and only serves to have capture remember its
        // Method. capture.lastMethod() must be read right after each call, before the next call
        // overwrites it.
        DynamicLoader dynamicLoader = capture.mock(DynamicLoader.class);
        dynamicLoader.createInterstitialAd(null, null, null);
        createMethods.add(capture.lastMethod());
        dynamicLoader.createRewardedVideoAd(null, null, null);
        createMethods.add(capture.lastMethod());
        dynamicLoader.createAdViewApi(null, null, (AdSize) null, null, null);
        createMethods.add(capture.lastMethod());
        // The recording handler stores the method before returning, so even if this call throws,
        // the following capture.lastMethod() still yields the String overload.
        try {
            //noinspection ConstantConditions
            dynamicLoader.createAdViewApi(null, null, (String) null, null, null);
        } catch (Exception ignored) {
        }
        createMethods.add(capture.lastMethod());
        dynamicLoader.createNativeAdApi(null, null);
        final Method createNativeAdApiMethod = capture.lastMethod();
        dynamicLoader.createNativeBannerAdApi(null, null);
        final Method createNativeBannerAdApiMethod = capture.lastMethod();
        NativeAdBaseApi nativeAdBaseApi = capture.mock(NativeAdBaseApi.class);
        nativeAdBaseApi.loadAd();
        loadMethods.add(capture.lastMethod());
        nativeAdBaseApi.loadAd((NativeAdBase.NativeLoadAdConfig) null);
        loadConfigMethods.add(capture.lastMethod());
        nativeAdBaseApi.buildLoadAdConfig(null);
        buildConfigMethods.add(capture.lastMethod());
        InterstitialAdApi interstitialAdApi = capture.mock(InterstitialAdApi.class);
        interstitialAdApi.loadAd();
        loadMethods.add(capture.lastMethod());
        interstitialAdApi.loadAd((InterstitialAd.InterstitialLoadAdConfig) null);
        loadConfigMethods.add(capture.lastMethod());
        interstitialAdApi.buildLoadAdConfig();
        buildConfigMethods.add(capture.lastMethod());
        RewardedVideoAdApi rewardedVideoAdApi = capture.mock(RewardedVideoAdApi.class);
        rewardedVideoAdApi.loadAd();
        loadMethods.add(capture.lastMethod());
        rewardedVideoAdApi.loadAd(null);
        loadConfigMethods.add(capture.lastMethod());
        rewardedVideoAdApi.buildLoadAdConfig();
        buildConfigMethods.add(capture.lastMethod());
        AdViewApi adViewApi = capture.mock(AdViewApi.class);
        adViewApi.loadAd();
        loadMethods.add(capture.lastMethod());
        adViewApi.loadAd(null);
        loadConfigMethods.add(capture.lastMethod());
        adViewApi.buildLoadAdConfig();
        buildConfigMethods.add(capture.lastMethod());
        AdView.AdViewLoadConfigBuilder adViewLoadConfigBuilder =
                capture.mock(
                        AdView.AdViewLoadConfigBuilder.class);
        adViewLoadConfigBuilder.withAdListener(null);
        listenerMethods.add(capture.lastMethod());
        NativeAdBase.NativeAdLoadConfigBuilder nativeAdLoadConfigBuilder =
                capture.mock(
                        NativeAdBase.NativeAdLoadConfigBuilder.class);
        nativeAdLoadConfigBuilder.withAdListener(null);
        listenerMethods.add(capture.lastMethod());
        InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfigBuilder =
                capture.mock(InterstitialAd.InterstitialAdLoadConfigBuilder.class);
        interstitialAdLoadConfigBuilder.withAdListener(null);
        listenerMethods.add(capture.lastMethod());
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder
                rewardedVideoAdLoadConfigBuilder =
                capture.mock(
                        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder.class);
        rewardedVideoAdLoadConfigBuilder.withAdListener(null);
        listenerMethods.add(capture.lastMethod());

        // Create a dynamic proxy based on the methods captured above
        // Loading an ad through it reports an error to the listener registered for that ad
        Object apiProxy =
                Proxy.newProxyInstance(
                        DynamicLoaderFallback.class.getClassLoader(),
                        new Class[]{DynamicLoader.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                Object result;
                                // Answers calls that no ad code backs: void, primitives, String,
                                // the proxy's own type, or a further proxy.
                                if (method.getReturnType().isPrimitive()) {
                                    if (method.getReturnType().equals(void.class)) {
                                        // the method is expected to return void, so just iterate over the loadAd methods
                                        for (Method loadMethod : loadMethods) {
                                            // Both loadAd() and loadAd(config) end here. The first
                                            // matching method that finds a listener posts the
                                            // error and stops that list.
                                            if (equalsMethods(method, loadMethod)) {
                                                if (reportError(proxy, adByProxy)) {
                                                    break;
                                                }
                                            }
                                        }
                                        for (Method loadWithConfigMethod : loadConfigMethods) {
                                            if (equalsMethods(method, loadWithConfigMethod)) {
                                                if (reportError(proxy, adByProxy)) {
                                                    break;
                                                }
                                            }
                                        }
                                        return null;
                                    }
                                    // the method is expected to return a primitive, so create an array with one element and return that one element
                                    return Array.get(Array.newInstance(method.getReturnType(), 1), 0);
                                } else if (method.getReturnType().equals(String.class)) {
                                    // the method is expected to return a String, so just return the empty string
                                    return "";
                                } else if (method.getReturnType().equals(proxy.getClass().getInterfaces()[0])) {
                                    result = proxy;
                                } else {
                                    // The method is expected to return an object, so build a proxy for this returned type
                                    result = Proxy.newProxyInstance(
                                            DynamicLoaderFallback.class.getClassLoader(),
                                            new Class[]{method.getReturnType()},
                                            this);
                                }
                                // Check if the method is one of the "setListener", i.e. one of the methods used to set listeners
                                for (Method setListenerMethod : listenerMethods) {
                                    if (equalsMethods(method, setListenerMethod)) {
                                        listenerByProxy.put(
                                                proxyOwner.get(proxy),
                                                (AdListener) args[0]);
                                        break;
                                    }
                                }

                                // Check if the method is one of the "configBuilderFactory", i.e. one of the methods used to build ad configs
                                for (Method configBuilderFactory : buildConfigMethods) {
                                    if (equalsMethods(method, configBuilderFactory)) {
                                        proxyOwner.put(result, proxy);
                                    }
                                }

                                // Check if the method is from one of the factories and register the instance if needed
                                for (Method createMethod : createMethods) {
                                    // All captured create methods take parameters, so args is
                                    // non-null here. Each Ad argument is filed under the returned
                                    // API proxy; with several Ad arguments the last one wins.
                                    if (equalsMethods(method, createMethod)) {
                                        for (Object arg : args) {
                                            if (arg instanceof Ad) {
                                                adByProxy.put(result, (Ad) arg);
                                            }
                                        }
                                    }
                                }

                                // The native ads API is different in the invocation style, so the ad instance need to be taken from the arguments
                                if (equalsMethods(method, createNativeAdApiMethod)) {
                                    // Here the API object is args[1], not the result, and args[0]
                                    // must be an Ad or the cast throws.
                                    adByProxy.put(args[1], (Ad) args[0]);
                                }

                                // The native ads API is different in the invocation style, so the ad instance need to be taken from the arguments
                                if (equalsMethods(method, createNativeBannerAdApiMethod)) {
                                    adByProxy.put(args[1], (Ad) args[0]);
                                }

                                return result;
                            }
                        });
        return (DynamicLoader) apiProxy;
    }

    /**
     * Posts the load error for an API proxy and returns true, but only if a listener is registered
     * for it. With no listener nothing is reported. ad is null when no create method registered
     * the proxy.
     */
    private static boolean reportError(Object proxy, final Map<Object, Ad> adByProxy) {
        if (proxy == null) {
            return false;
        }
        final AdListener listener = listenerByProxy.get(proxy);
        final Ad ad = adByProxy.get(proxy);
        if (listener != null) {
            // The main looper plus a 500 ms delay delivers onError on the UI thread after loadAd
            // has returned, never inside it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onError(
                            ad,
                            new AdError(
                                    -1,
                                    "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder."));
                }
            }, 500);
            return true;
        }
        return false;
    }

    /**
     * Compares declaring class, name and parameter types only; return types are not compared.
     */
    private static boolean equalsMethods(Method firstMethod, Method secondMethod) {
        return firstMethod != null && secondMethod != null &&
                firstMethod.getDeclaringClass().equals(secondMethod.getDeclaringClass()) &&
                firstMethod.getName().equals(secondMethod.getName()) &&
                equalsMethodParams(firstMethod, secondMethod);
    }

    private static boolean equalsMethodParams(Method firstMethod, Method secondMethod) {
        return Arrays.equals(firstMethod.getParameterTypes(), secondMethod.getParameterTypes());
    }

    // Records the last method invoked on the proxies it creates
    private static class MethodCaptor {
        /**
         * Returns null for every call, so only methods with a void or reference return type can be
         * captured without a NullPointerException. toString is skipped so printing a proxy doesn't
         * replace the recorded method.
         */
        private final InvocationHandler handler =
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object dummy, Method method, Object[] args) {
                        if (!"toString".equals(method.getName())) {
                            lastMethod = method;
                        }
                        return null;
                    }
                };
        private Method lastMethod;

        public <T> T mock(Class<T> klass) {
            return klass.cast(Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(), new Class[]{klass}, handler));
        }

        Method lastMethod() {
            return lastMethod;
        }
    }
}
