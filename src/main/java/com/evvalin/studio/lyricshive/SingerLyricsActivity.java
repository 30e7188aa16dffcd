/*
 * Lists the songs of one category, which arrives in the CAT_KEY intent extra and is also shown as
 * the header. A JSON array of SongInfo is read from the default preferences, parsed with Gson, and
 * handed to SingerLyricAdapter, whose filter narrows the list to that category. Tapping a row
 * opens LyricViewerActivity with the song's title and URL. When online, the activity also loads
 * Google and Facebook banners and interstitials. Back presses and the close button show whichever
 * interstitial is loaded, trying Facebook first.
 */
package com.evvalin.studio.lyricshive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evvalin.studio.lyricshive.adapter.SingerLyricAdapter;
import com.evvalin.studio.lyricshive.model.SongInfo;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SingerLyricsActivity extends AppCompatActivity {
    String category;
    TextView headerText;
    ImageView closeButton;
    /**
     * Static, so it holds the category of the most recently created instance and is shared across
     * instances.
     */
    static String currentCategory;
    private SingerLyricAdapter songAdapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private ListView songList;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ArrayList<SongInfo> songs;
    String savedPrefValue;
    String prefsName = "PrefName";
    String prefKey1 = "PrefKey1";
    int launchCount = 0;

    private AdView adBannerView;

    private com.facebook.ads.AdView fbBannerView;
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;

    /**
     * Needs a title and a URL, in that order.
     */
    private void openLyricViewer(String... values) {
        Intent i = new Intent(this, LyricViewerActivity.class);
        i.putExtra("TITLE_KEY", values[0]);
        i.putExtra("LINK_KEY", values[1]);
        startActivity(i);
    }

    /**
     * Parses savedPrefValue into songs and binds a new adapter. The list is filtered by
     * this.category only when there is data; otherwise a "No data found!" toast is shown.
     */
    private void loadSongs() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SongInfo>>(){}.getType();
        // The "[]" default gives an empty list, which leads to the toast branch.
        ArrayList<SongInfo> loadedSongs = gson.fromJson(savedPrefValue, type);
        for (SongInfo song : loadedSongs) {
            songs.add(song);
        }

        // Built with the application context, not the activity.
        songAdapter = new SingerLyricAdapter(getApplicationContext(), 0, songs);

        if (songs.size() > 0) {
            // The adapter keeps a copy of every entry and refills songs with the matches.
            songAdapter.getFilter().filter(category);

            progressBar.setVisibility(View.GONE);
        }
        else {
            Toast toast = Toast.makeText(getApplicationContext(), "No data found!", Toast.LENGTH_SHORT);
            toast.show();
        }

        // Runs in both branches, so an empty result still sets an adapter.
        songList.setAdapter(songAdapter);
    }

    /**
     * Creates the Facebook banner and adds it to its container before loading it.
     */
    private void loadFbBanner() {
        //Initialize Facebook Banner
        fbBannerView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        //Dynamically add banner
        LinearLayout adcontainer = findViewById(R.id.sl_FbAdBanner1);
        adcontainer.addView(fbBannerView);
        //Request to load banner
        fbBannerView.loadAd();
    }

    @SuppressLint("NewApi")
    private void loadFbInterstitial() {
        //Initialize Facebook Interstitial
        fbInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fbInterstialAd_placeID));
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
        //Request to load Interstitial ad
        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Initializes MobileAds with the app ID before creating the interstitial. Offline,
     * googleInterstitial stays null, which onBackPressed allows for.
     */
    private void loadGoogleInterstitial() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            MobileAds.initialize(this, getResources().getString(R.string.gAdAppID));
            googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitial.setAdUnitId(getResources().getString(R.string.gInterAdUnitID));

            AdRequest adRequest = new AdRequest.Builder().build();
            googleInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Reads from songs, which the adapter's filter refills, so positions refer to the filtered
     * rows.
     */
    public SongInfo getSongAt(int position) {
        return songs.get(position);
    }

    /**
     * Returns false and loads nothing when there is no active network.
     */
    protected boolean loadGoogleBanner() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            MobileAds.initialize(this, getResources().getString(R.string.gAdAppID));

            adBannerView = findViewById(R.id.sl_gAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adBannerView.loadAd(adRequest);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The null check matters here because the interstitials are created only on the online
        // path in onCreate.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                googleInterstitial.show();
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_singerlyrics);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // A missing key falls back to an empty JSON array rather than null, so Gson always gets
        // valid input.
        savedPrefValue = prefs.getString(prefKey1, "[]");

        launchCount = prefs.getInt("Count", 0);

        headerText = findViewById(R.id.tvHeadText);
        // This local shadows the field. The field is set from it two lines below.
        String category = getIntent().getStringExtra("CAT_KEY");
        headerText.setText(category);

        currentCategory = category;
        // Must be set before loadSongs, which filters by this field.
        this.category = category;

        progressBar = findViewById(R.id.prg1);
        refreshLayout = findViewById(R.id.Refresh);
        songList = findViewById(R.id.lv_list);

        songs = new ArrayList<>();

        // Ads and songs are loaded only in this branch, so offline the list stays empty and the
        // progress bar stays visible.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadGoogleBanner();
            loadFbBanner();
            loadFbInterstitial();
            loadGoogleInterstitial();

            loadSongs();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SongInfo currentSong = getSongAt(position);
                String songTitle = currentSong.getTitle();
                String songUrl = currentSong.getUrl();
                SingerLyricsActivity.this.openLyricViewer(songTitle, songUrl);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No data is reloaded; the refresh indicator is simply switched off right away.
                refreshLayout.setRefreshing(true);
                refreshLayout.setRefreshing(false);
            }
        });

        //Exit(close) button initialize
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same ad-then-back logic as the hardware back button, then finishes the
                // activity.
                onBackPressed();
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // The interstitial exists only if the online path ran, hence the null check.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }

}
