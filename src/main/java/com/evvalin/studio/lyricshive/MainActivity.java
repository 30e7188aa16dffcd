/*
 * Hosts the main screen: a fragment container, a six-icon menu, two WebViews, a Facebook banner
 * and a Facebook interstitial. onCreate first sets up the ads. Then, only when NetworkUtils
 * reports a network, it shows the WebViews, opens the home fragment and wires the menu. Icon 0
 * toggles the menu panel, and icons 1 to 5 replace the fragment in mainLayout and then toggle the
 * panel. Offline, an offline layout is shown instead, and tapping it recreates the activity once a
 * network is back. Each open method checks the active network itself before it swaps fragments.
 */
package com.evvalin.studio.lyricshive;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.percent.PercentFrameLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evvalin.studio.lyricshive.util.NetworkUtils;

public class MainActivity extends AppCompatActivity {
    Fragment homeFragment;
    Fragment lyricsFragment;
    Fragment singersFragment;
    Fragment categoriesFragment;
    LinearLayout offlineLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean favoriteFlag;
    String favoritesKey = "key_favo";
    String newDataKey = "isNewData";
    Boolean newDataFlag = false;
    Boolean adsShownFlag = false;
    private ImageView menu0Icon;
    private ImageView menu1Icon;
    private ImageView menu2Icon;
    private ImageView menu3Icon;
    private ImageView menu4Icon;
    private ImageView menu5Icon;
    /**
     * Toggled between VISIBLE and INVISIBLE by every menu icon.
     */
    PercentFrameLayout menuPanel;
    private AdView fbBannerAd;
    private InterstitialAd fbInterstitialAd;
    private WebView mainWebView;
    private WebView secondWebView;
    /**
     * Shown from onBackPressed only when it is non-null and loaded.
     */
    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    /**
     * The banner is added to its container before loadAd, so the ad has a place in the layout when
     * it arrives.
     */
    private void loadBannerAd() {
        fbBannerAd = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        //Dynamically add ad View
        LinearLayout adcontainer = findViewById(R.id.ll_MainFbAdBanner1);
        adcontainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
    }

    /**
     * Must run in onCreate before any back press, because onBackPressed uses fbInterstitialAd
     * without a null check.
     */
    private void loadInterstitialAd() {
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        // Every callback is empty, so load results and errors are not acted on here. onBackPressed
        // checks isAdLoaded instead.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    /**
     * Checks the network again and does nothing offline, so the view is made visible only when a
     * page can be requested.
     */
    private void loadMainWebView() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mainWebView = findViewById(R.id.wv_Main);
            mainWebView.setVisibility(View.VISIBLE);

            //We are enables the javaScript here
            WebSettings settings = mainWebView.getSettings();
            // JavaScript and DOM storage are enabled together so that pages relying on web storage
            // can run.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            //Force link and redirect to be open in currently view
            mainWebView.setWebViewClient(new WebViewClient());
            // The plain WebViewClient set above keeps link navigations inside this view instead of
            // handing them to a browser. The chrome client handles page UI events such as
            // JavaScript dialogs.
            mainWebView.setWebChromeClient(new WebChromeClient());

            //Load url in webView
            mainWebView.loadUrl("https://main-page.example/");
        }
    }

    /**
     * Same setup as loadMainWebView, but for the second WebView and page.
     */
    private void loadSecondWebView() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            secondWebView = findViewById(R.id.wv_Main2);
            secondWebView.setVisibility(View.VISIBLE);

            //We are enable the javaScript here
            WebSettings settings = secondWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            //Force link and redirect to be open in currently view
            secondWebView.setWebViewClient(new WebViewClient());
            secondWebView.setWebChromeClient(new WebChromeClient());

            //Load url in webView
            secondWebView.loadUrl("https://second-page.example/");
        }
    }

    /**
     * Uses the first screen's wording: a long "Offline Mode" toast instead of the short one the
     * menu version shows.
     */
    protected boolean openHomeFragment() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Only checks that an active network exists, not that it is connected.
        if (netInfo != null) {
            homeFragment = new MainFragment();
            // A newly created fragment has no tag yet, so getTag() returns null here and the
            // fragment is added without a tag.
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, homeFragment, homeFragment.getTag()).commit();
            return true;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "You are in Offline Mode", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return false;
    }

    /**
     * Same as openHomeFragment except for the toast text and its shorter duration.
     */
    protected boolean openHomeFragmentFromMenu() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            homeFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, homeFragment, homeFragment.getTag()).commit();
            return true;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection ...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return false;
    }

    /**
     * Replaces the current fragment with a new LyricsFragment when a network exists; otherwise
     * shows a toast and returns false.
     */
    protected boolean openLyricsFragment() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            lyricsFragment = new LyricsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, lyricsFragment).commit();
            return true;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection ...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return false;
    }

    /**
     * Replaces the current fragment with a new SingerFragment when a network exists; otherwise
     * shows a toast and returns false.
     */
    protected boolean openSingersFragment() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            singersFragment = new SingerFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, singersFragment).commit();
            return true;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection ...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return false;
    }

    protected boolean openAlbumsFragment() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            // categoriesFragment is also assigned by openFavoritesFragment, so it holds whichever
            // of the two was opened last.
            categoriesFragment = new AlbumsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, categoriesFragment).commit();
            return true;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection ...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        return false;
    }

    /**
     * If the Facebook interstitial is loaded, it takes priority. The Google one is tried only when
     * the Facebook ad is not ready.
     */
    @Override
    public void onBackPressed() {
        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                googleInterstitialAd.show();
            }
        }
        // Default back handling runs whether or not an ad was shown.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // favoriteFlag and newDataFlag are read here from the default preferences with false
        // defaults.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        favoriteFlag = prefs.getBoolean(favoritesKey, false);
        newDataFlag = prefs.getBoolean(newDataKey, false);

        //Initialize Facebook Audience Network
        AudienceNetworkAds.initialize(this);
        // The ad loaders run before the network check, so they are called on offline starts too.
        loadBannerAd();
        loadInterstitialAd();

        offlineLayout = findViewById(R.id.ll_MainOffline);

        menu0Icon = findViewById(R.id.iv_menu0);
        menu1Icon = findViewById(R.id.iv_menu1);
        menu2Icon = findViewById(R.id.iv_menu2);
        menu3Icon = findViewById(R.id.iv_menu3);
        menu4Icon = findViewById(R.id.iv_menu4);
        menu5Icon = findViewById(R.id.iv_menu5);
        menuPanel = findViewById(R.id.menu_gp);

        // The menu listeners are attached only in this branch, so offline the icons do nothing
        // until the activity is recreated.
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            loadMainWebView();
            loadSecondWebView();

            // The return value is ignored, so an offline result here only shows the toast.
            openHomeFragment();

            menu0Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isShown() is true only when the panel and all its ancestors are visible, so
                    // each tap flips it between visible and invisible.
                    menuPanel.setVisibility(menuPanel.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
            });

            menu1Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHomeFragmentFromMenu();
                    // Every menu item opens its screen first and then toggles the panel, which
                    // hides an open panel after a choice.
                    menuPanel.setVisibility(menuPanel.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
            });

            menu2Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLyricsFragment();
                    menuPanel.setVisibility(menuPanel.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
            });

            menu3Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSingersFragment();
                    menuPanel.setVisibility(menuPanel.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
            });

            menu4Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAlbumsFragment();
                    menuPanel.setVisibility(menuPanel.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
            });

            menu5Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFavoritesFragment();
                    menuPanel.setVisibility(menuPanel.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
            });

        } else {
            //Open the offline layout message!
            offlineLayout.setVisibility(View.VISIBLE);
        }

        // Set in both branches, but it can only be tapped while the offline layout is visible.
        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // recreate() runs onCreate again, which now takes the online branch.
                    recreate();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

        });

    }

    @Override
    public void onDestroy() {
        // Only the interstitial is released here before the default teardown.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shares the categoriesFragment field with openAlbumsFragment.
     */
    protected boolean openFavoritesFragment() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            categoriesFragment = new FavoriteFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, categoriesFragment).commit();
            return true;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection ...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return false;
    }
}
