/*
 * Shows one song's page in a WebView loaded from the LINK_KEY extra, with Audience Network banner
 * and interstitial ads around it. onCreate reads the intent and creates the error handler; only
 * when the network is up does it load the ads and configure the WebView, otherwise it shows the
 * offline layout, whose click recreates the activity once connectivity returns. LyricWebViewClient
 * keeps navigation inside the WebView, tracks the current url, and on a main-frame load error
 * swaps in a local error page and sets errorShown. The reload button clears that flag and sets
 * reloadPending, so the next finished page hides the error layout through errorHandler after a
 * short delay.
 */
package com.evvalin.studio.lyricshive;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentFrameLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evvalin.studio.lyricshive.util.NetworkUtils;

public class LyricViewerActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private ImageView reloadButton;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd gmsAd;
    private FrameLayout errorLayout = null;
    private Handler errorHandler = null;
    /**
     * True from a main-frame load error until the reload button is pressed; reload clicks do
     * nothing while it is false.
     */
    private boolean errorShown = false;
    /**
     * Set by the reload button and consumed by the next onPageFinished that runs while errorShown
     * is false, which then schedules the error layout to hide.
     */
    private boolean reloadPending = false;
    /**
     * Current page address: starts as the LINK_KEY extra and is replaced by every link the client
     * intercepts, so reload returns to the last followed page rather than the first.
     */
    String url;
    /**
     * Local asset loaded into the WebView in place of a page that failed to load.
     */
    String errorPageUrl = "file:///android_asset/errorPage.html";
    LinearLayout offlineLayout;
    ImageView menuButton;
    PercentFrameLayout menuLayout;

    /**
     * Called from onCreate only on the online path, after errorHandler and progressBar exist,
     * since the client callbacks started by loadUrl use both.
     */
    private void configureWebView(){
        webView.setVisibility(View.VISIBLE);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new LyricWebViewClient());
        webView.loadUrl(url);
        webView.setHorizontalScrollBarEnabled(false);

        // setMediaPlaybackRequiresUserGesture is called only from API 17 on; older devices keep
        // the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every event other than a key press is consumed for every key, so back acts once
                // per press, on the down event.
                if(event.getAction() != KeyEvent.ACTION_DOWN) return true;
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    // Back walks the WebView history first and only leaves the screen, through
                    // onBackPressed and its ad, when there is nothing to go back to.
                    if(webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }else {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    private class LyricWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a page that finishes while no error is showing hides the layout; if the reload
            // fails again, errorShown is true here and reloadPending stays set.
            if(!errorShown){
                if (reloadPending) {
                    scheduleErrorLayoutHide();
                    reloadPending = false;
                }
            }
            super.onPageFinished(view, url);
            // The bar hides after every finished page, the error page included.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this WebView instead of handing it to another app and remembers it
            // as url for reload; returning true tells the WebView the load was handled here.
            webView.loadUrl(url);
            LyricViewerActivity.this.url = url;
            return true;
        }

        /**
         * Request-based variant used from API 24, with the same behaviour as the String overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            LyricViewerActivity.this.url = request.getUrl().toString();
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image, script or ad on the page leaves the page as it is.
            if (!request.isForMainFrame()) {
                return;
            }
            // The error page replaces the failed page, and errorShown lets the reload button act.
            view.loadUrl(errorPageUrl);
            errorShown = true;
            showErrorLayout();
            Toast.makeText(getApplicationContext(),"No Internet connection...",Toast.LENGTH_SHORT).show();

        }
    }

    // Hides the error layout shortly after a page loaded following a reload
    private void scheduleErrorLayoutHide() {
        // Posts an empty message to errorHandler 200 ms later; handleMessage hides the layout
        // whatever the message's what value is.
        errorHandler.sendEmptyMessageDelayed(10000, 200);
    }

    /**
     * The no-argument Handler binds to the looper of the calling thread, the main thread when
     * called from onCreate, so handleMessage may touch views.
     */
    private Handler createErrorHandler() {

        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                errorLayout.setVisibility(View.GONE);
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Creates the 50dp-high banner from the fbBannerAd_placeID string and adds it to the
     * FbAdBanner1 container before loading it.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.FbAdBanner1);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    @SuppressLint("NewApi")
    private void loadInterstitialAd() {
        // Loaded once per activity; its listener ignores every event, so callers check isAdLoaded
        // before calling show.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fbInterstialAd_placeID));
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
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    public void onBackPressed() {
        // Shows whichever interstitial is loaded, Audience Network first, then finishes the
        // activity in either case.
        if(interstitialAd != null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
        else if(gmsAd != null && gmsAd.isLoaded()){
            gmsAd.show();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyric_viewer);
        // Initializes the Audience Network SDK before any ad object below is created.
        AudienceNetworkAds.initialize(this);

        offlineLayout = findViewById(R.id.ll_lyOffline);
        menuButton = findViewById(R.id.iv_menu6);
        menuLayout = findViewById(R.id.menu_gp_lyv);

        String title;
        String description;
        String singers;
        String imgUrl;

        Intent intent = getIntent();

        title = intent.getStringExtra("TITLE_KEY");
        description = intent.getStringExtra("DATA_KEY");
        singers = intent.getStringExtra("SG_KEY");
        this.url = intent.getStringExtra("LINK_KEY");
        imgUrl = intent.getStringExtra("IMG_KEY");

        webView = findViewById(R.id.webV);
        progressBar = findViewById(R.id.prg1);
        reloadButton = findViewById(R.id.reloadBtn);
        errorLayout = findViewById(R.id.layoutRequestError);
        // Must be created before configureWebView starts loading, since onPageFinished may call
        // scheduleErrorLayoutHide.
        errorHandler = createErrorHandler();
        refreshLayout = findViewById(R.id.webRefresh);

        // Without a network nothing is loaded: no ads, no WebView setup and no refresh listener,
        // only the offline layout.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadInterstitialAd();
            loadBannerAd();

            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // A long press goes back in history when possible and shows a loaded interstitial;
            // interstitialAd is non-null here because loadInterstitialAd ran first, and false is
            // returned in every branch so the press is not consumed.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(webView.canGoBack()){
                        webView.goBack();
                        if(interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                        }
                    }else {
                        if(interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                        }else {
                            return false;
                        }
                    }
                    return false;
                }
            });

            configureWebView();

            //Refreshing
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reloads the current page; the spinner is switched off at once rather than
                    // when loading ends, leaving progressBar to show progress.
                    refreshLayout.setRefreshing(true);
                    webView.reload();
                    refreshLayout.setRefreshing(false);
                }
            });
        }else {
            offlineLayout.setVisibility(View.VISIBLE);
        }

        // Registered on both paths but reachable only while the offline layout is visible;
        // recreate reruns onCreate, which then takes the online path.
        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    recreate();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.reloadBtn:
                        // Acts only while the error page is up; reloadPending is set first so the
                        // page that finishes next hides the error layout, and loadUrl then targets
                        // the last followed url instead of the error page.
                        if (errorShown) {
                            reloadPending = true;
                            webView.reload();
                            webView.loadUrl(LyricViewerActivity.this.url);
                            errorShown = false;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        // interstitialAd is null when the activity started offline, since loadInterstitialAd ran
        // only on the online path.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // When the activity is paused without finishing, such as when the user switches apps, a
        // loaded interstitial is shown, Audience Network first.
        if(!this.isFinishing()){
            if(interstitialAd != null && interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
            else if(gmsAd != null && gmsAd.isLoaded()){
                gmsAd.show();
            }
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

}
