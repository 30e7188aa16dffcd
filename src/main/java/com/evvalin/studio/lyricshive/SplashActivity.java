/*
 * Runs the launch screen. When online, it shows the installed version and checks a remote feed for
 * a higher app version code. It then checks a second feed for a higher data version and, only in
 * that case, downloads three sets of feeds into shared preferences before opening MainActivity.
 * The steps are AsyncTasks chained through onPostExecute in the order AppVersionTask, the optional
 * update dialog, DataVersionTask, LyricsTask, AlbumsTask and SingersTask, so each one starts only
 * after the one before has finished on the main thread. The inner tasks share the three lists, the
 * version numbers and one SharedPreferences editor as activity fields. Whenever the network is
 * found down between steps, one check follows a second later, and after that only a tap on the
 * offline layout, which recreates the activity, moves things on.
 */
package com.evvalin.studio.lyricshive;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.evvalin.studio.lyricshive.albumfeed.AlbumFeed1;
import com.evvalin.studio.lyricshive.albumfeed.AlbumFeed2;
import com.evvalin.studio.lyricshive.albumfeed.AlbumFeed3;
import com.evvalin.studio.lyricshive.albumfeed.AlbumFeed4;
import com.evvalin.studio.lyricshive.albumfeed.AlbumFeed5;
import com.evvalin.studio.lyricshive.db.LyricsDbHelper;
import com.evvalin.studio.lyricshive.feed.AnalyzerDataFeed;
import com.evvalin.studio.lyricshive.feed.AnalyzerVersionFeed;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201901;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201902;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201904;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201905;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201906;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201907;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201908;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201909;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201910;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201911;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201912;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201913;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201914;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201915;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201916;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201917;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201918;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201919;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201920;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201921;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201922;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201923;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201924;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201925;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201926;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201927;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201928;
import com.evvalin.studio.lyricshive.feed.LyricFeed1221201932;
import com.evvalin.studio.lyricshive.feed.LyricsFeed2;
import com.evvalin.studio.lyricshive.feed.LyricsFeed3;
import com.evvalin.studio.lyricshive.feed.LyricsFeed4;
import com.evvalin.studio.lyricshive.feed.LyricsFeed30;
import com.evvalin.studio.lyricshive.model.LyricEntry;
import com.evvalin.studio.lyricshive.model.SongInfo;
import com.evvalin.studio.lyricshive.model.VersionInfo;
import com.evvalin.studio.lyricshive.singerfeed.SingerFeed1;
import com.evvalin.studio.lyricshive.singerfeed.SingerFeed2;
import com.evvalin.studio.lyricshive.singerfeed.SingerFeed3;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every task below is an inner class, so it reads and writes these fields directly. The fields
 * carry the state from one stage of the chain to the next, since each task's execute takes no
 * arguments and returns nothing.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Shows the bundled loading pages. AppVersionTask and SingersTask load loading.html and
     * LyricsTask loads loading2.html. stopLoading is called just before the hand-off to
     * MainActivity.
     */
    WebView loadingWebView;

    /**
     * infoText carries the status message that each step sets as it starts. versionText shows the
     * installed version name and code, and it is filled only on the online path of onCreate.
     */
    TextView infoText, versionText;
    /**
     * Made visible when the network is still missing after the one delayed check, or at once when
     * onCreate finds no network. Its click listener recreates the activity.
     */
    LinearLayout offlineLayout;
    /**
     * Reassigned to a new Handler each time a delay is scheduled. It is created on the main
     * thread, so the runnables it posts run there. Only the most recent Handler is kept in this
     * field.
     */
    Handler delayHandler;

    //saving data
    SharedPreferences prefs;
    /**
     * One editor, taken in onCreate, serves every write in this class. Each put is followed by
     * commit, which writes synchronously on the main thread before returning.
     */
    SharedPreferences.Editor prefsEditor;

    //prefkeys
    String lyricsKey = "PrefKey1";
    /**
     * With lyricsKey above, these name the preference entries that hold each list as Gson JSON.
     * onCreate reads them, and a download overwrites one only when its list is non-empty.
     */
    String albumsKey = "PrefKey2";
    String singersKey = "PrefKey3";

    //data
    private ArrayList<SongInfo> lyricsList;
    /**
     * albumsList is filled by AlbumsTask and singersList by SingersTask. Like lyricsList, they
     * start empty in onCreate and are only appended to, so a recreated activity starts from fresh
     * lists.
     */
    private ArrayList<LyricEntry> albumsList;
    private ArrayList<VersionInfo> singersList;

    /**
     * Built in onCreate with this activity as its context.
     */
    private LyricsDbHelper splashHelper;

    //json
    String lyricsJson, albumsJson, singersJson;

    //data for lyrics
    String thumbnailUrl;
    /**
     * thumbnailUrl and linkUrl are scratch values rewritten for every entry that LyricsTask parses
     * on its worker thread. After the task ends, they hold the values of the last entry parsed.
     */
    String linkUrl;

    //Data for version
    int versionCode;
    /**
     * versionCode and versionName come from this package's PackageInfo in onCreate, and
     * versionCode is the figure AppVersionTask compares against. If getPackageInfo throws, neither
     * is set and AppVersionTask never starts.
     */
    String versionName;

    //Version fetching
    String latestVersionName = null;
    /**
     * latestVersionName is the title of the last entry read from the app version feed, or null
     * when no title was stored. latestVersionCode is its integer value, set in
     * AppVersionTask.onPostExecute.
     */
    int latestVersionCode;

    //Dialog
    Dialog updateDialog;
    /**
     * These are looked up inside updateDialog only after showUpdateDialog sets its content view,
     * so they stay null until the dialog is filled.
     */
    ImageView updateImage;
    Button updateButton;
    TextView cancelText;

    /**
     * This key names the preference for the data version of the last complete download. onCreate
     * reads it into localDataVersion, and only SingersTask writes it.
     */
    String dataVersionKey = "PrefData";
    int localDataVersion;
    /**
     * This key names the preference for a flag that DataVersionTask sets true just before a
     * download starts and false when the server version is not higher. hasNewData holds the value
     * read in onCreate, and no later write changes this field.
     */
    String newDataKey = "isNewData";
    Boolean hasNewData = false;

    /**
     * Holds the title text of the last entry stored from AnalyzerDataFeed, or null if nothing was
     * stored. DataVersionTask parses it into serverDataVersion.
     */
    String latestDataVersionText = null;
    /**
     * Parsed from latestDataVersionText in DataVersionTask. It is written to prefs only when it is
     * greater than the local value and the download it starts has brought all three lists.
     */
    int serverDataVersion;

    //AdView
    private AdView adView;

    /**
     * Reads the placement id from a string resource, creates a banner AdView of size
     * BANNER_HEIGHT_50, appends it to the sp_FbAdBanner1 layout and then requests an ad. It runs
     * from onCreate on the online path and again from LyricsTask.onPreExecute. Each call appends a
     * new AdView to that layout.
     */
    private void loadBannerAd() {
        String bannerAdPlacementId = getResources().getString(R.string.fbBannerAd_placeID);
        adView = new AdView(this, bannerAdPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adBannerLayout = findViewById(R.id.sp_FbAdBanner1);
        adBannerLayout.addView(adView);
        adView.loadAd();
    }

    /**
     * Starts DataVersionTask at once when online. Otherwise it shows a status message and checks
     * once more 1000 ms later; if still offline, it shows the offline layout and waits for a tap
     * instead of polling again. It is reached from AppVersionTask when no update is needed, from
     * the dialog's cancel text, and from showUpdateDialog when offline.
     */
    void checkDataVersion() {
        boolean networkStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
        if (networkStatus) {
            new DataVersionTask().execute();
        } else {
            infoText.setText("Internet connection is lost. Checking...");
            // A Handler made here is bound to the main thread's looper, because this method runs
            // on the main thread. The posted runnable therefore runs there, and runOnUiThread
            // inside it runs its body straight away.
            delayHandler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean nwStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
                            // The second check decides between resuming the chain with
                            // DataVersionTask and handing control to the user through the offline
                            // layout.
                            if (nwStatus) {
                                new DataVersionTask().execute();
                            } else {
                                offlineLayout.setVisibility(View.VISIBLE);
                                // A tap calls recreate, so a new instance runs onCreate again. The
                                // chain then restarts from the network check and the app version
                                // check, and all preferences are read again.
                                offlineLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // recreate returns normally, so the next line still runs
                                        // on this instance.
                                        recreate();
                                        offlineLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                }
            };
            // One second is the only wait before the second check. Nothing repeats it after that.
            delayHandler.postDelayed(r, 1000);
        }
    }

    /**
     * Called only from AppVersionTask, when the feed's version code is above the installed one. It
     * fills updateDialog, wires its two actions and shows it with a transparent window background.
     * Until one of the actions is tapped, no further step runs. A dialog dismissed another way,
     * such as with the back key, runs neither listener.
     */
    public void showUpdateDialog(){
        boolean networkStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
        // The dialog is only built when the network is available. Otherwise the data check runs,
        // which retries once and then shows the tap-to-retry layout.
        if (networkStatus) {
            try {
                // setContentView must come first, because the findViewById calls below search the
                // dialog's own content and would find nothing before it is set.
                updateDialog.setContentView(R.layout.update);
                updateImage = updateDialog.findViewById(R.id.iv_updateImg);
                updateButton = updateDialog.findViewById(R.id.btn_update);
                // Opens a fixed web address with ACTION_VIEW in whatever app handles it, then
                // dismisses the dialog. It does not go on to the data check, so when the user
                // comes back, the splash screen is still on its last status text.
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://developer.example/p/app.html"));
                        startActivity(intent);
                        updateDialog.dismiss();
                    }
                });

                cancelText = updateDialog.findViewById(R.id.tv_cancel);
                // Skipping the update continues the normal launch. checkDataVersion runs before
                // the dismiss, so DataVersionTask or the delayed network check is already under
                // way when the dialog closes.
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkDataVersion();
                        updateDialog.dismiss();
                    }
                });

                // The transparent window background lets the update layout's own background show
                // instead of the default dialog frame.
                updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                updateDialog.show();
            } catch (Exception e) {
                // If any step above throws, for example through a view id missing from the update
                // layout, the stack trace is printed, and neither the dialog nor the data check
                // follows.
                e.printStackTrace();
            }
        } else {
            checkDataVersion();
        }
    }

    /**
     * Sets up views, the dialog and the stored state, then checks the network once. Online, it
     * loads the banner, shows the installed version and starts AppVersionTask. Offline, it shows a
     * toast and the tap-to-retry layout, and no task starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        offlineLayout = findViewById(R.id.ll_SplashOffline);

        // The dialog object is created here, but it gets content only if showUpdateDialog runs.
        updateDialog = new Dialog(this);
        loadingWebView = findViewById(R.id.wb);
        // A transparent WebView background lets the splash layout show around the loading page.
        loadingWebView.setBackgroundColor(Color.TRANSPARENT);
        splashHelper = new LyricsDbHelper(this);
        infoText = findViewById(R.id.info);
        versionText = findViewById(R.id.versionInfo);
        // The download tasks only append to these lists, so each activity instance, including one
        // made by recreate, starts from empty lists.
        lyricsList = new ArrayList<>();
        albumsList = new ArrayList<>();
        singersList = new ArrayList<>();

        // The default shared preferences hold all three JSON lists, the data version and the
        // new-data flag.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Each string falls back to the given default when no download has been saved under its
        // key. A task replaces the field after it serialises a new list.
        lyricsJson = prefs.getString(lyricsKey, "");
        albumsJson = prefs.getString(albumsKey, "");
        singersJson = prefs.getString(singersKey, "");

        // The default 0 applies before any complete download. With it, a first launch downloads
        // whenever the server gives a version of 1 or more, and a server version of 0 downloads
        // nothing.
        localDataVersion = prefs.getInt(dataVersionKey, 0);
        // This is the flag as it stood at launch. DataVersionTask later rewrites the stored flag,
        // not this field.
        hasNewData = prefs.getBoolean(newDataKey, false);

        boolean networkStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
        // This single check picks the whole path for this instance. A later change in connectivity
        // is noticed only by the checks between tasks or by a tap on the offline layout.
        if (networkStatus) {

            loadBannerAd();

            try {
                // Flags 0 asks only for basic package info. If the own package name is not found,
                // the version text stays unset and AppVersionTask never starts.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pInfo.versionCode;
                versionName = pInfo.versionName;

                // execute calls the task's onPreExecute straight away on this thread, so its
                // status text and loading page are set before the version line below.
                new AppVersionTask().execute();

                // For example, versionName 1.2 and versionCode 12 show as "Version: 1.2(12)".
                versionText.setText("Version: " + versionName + "(" + versionCode + ")");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The toast is centred on screen with zero offsets, and it appears only when the
            // network is missing at launch.
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            //offline
            offlineLayout.setVisibility(View.VISIBLE);
            // Tapping recreates the activity, which checks the network again in onCreate. While
            // offline at launch, nothing else retries.
            offlineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recreate();
                    offlineLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * This is the first download stage, run only when DataVersionTask finds a higher server data
     * version. It reads 32 feeds in a fixed order, turns each entry into a SongInfo appended to
     * lyricsList, then saves the list and starts AlbumsTask.
     */
    class LyricsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the main thread before the worker starts. Besides the status text, it
            // calls loadBannerAd again, which appends another AdView, and switches the WebView to
            // loading2.html.
            infoText.setText("Initializing for Lyrics...");
            loadBannerAd();
            loadingWebView.loadUrl("file:///android_asset/loading/loading2.html");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // This is feed 1 of 32. Its songs come first in lyricsList, which keeps the order in
            // which the feeds are called here.
            JSONObject mal1 = LyricFeed1221201932.fetchFeed();
            if (mal1 != null) {
                try {
                    // length() counts top-level keys, so an empty object is skipped before
                    // getJSONObject on "feed", which would otherwise throw.
                    if (mal1.length() > 0) {
                        JSONObject feed = mal1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                // A new SongInfo is made for each entry. A setter whose source is
                                // missing from the entry is never called for it, and a missing
                                // title, content, thumbnail or link object ends this feed.
                                SongInfo song = new SongInfo();

                                JSONObject mal1Entry = entry.getJSONObject(i);

                                // title.$t becomes the album and content.$t the composer. Both are
                                // set only at the end, after the thumbnail and link have been
                                // read.
                                JSONObject malTitle = mal1Entry.getJSONObject("title");
                                String malMovie = malTitle.getString("$t");

                                JSONObject malAuthor = mal1Entry.getJSONObject("content");
                                String malSingers = malAuthor.getString("$t");

                                JSONObject malThumbnail = mal1Entry.getJSONObject("media$thumbnail");
                                String malThumb = malThumbnail.getString("url");
                                // replace swaps every occurrence of the text. For example, a URL
                                // containing /s72-c/photo.jpg is stored as /s640/photo.jpg, and a
                                // URL without that text is kept unchanged. The result goes to
                                // setTitle below.
                                thumbnailUrl = malThumb.replace("s72-c", "s640");

                                JSONArray malCategory = mal1Entry.getJSONArray("category");
                                // Only positions 0, 1 and 3 are read: the genre from 0, the year
                                // from 1 and the language from 3. Position 2 and any position past
                                // 3 are ignored. With three categories the language stays unset,
                                // and with one category the year and language stay unset.
                                for (int j = 0; j < malCategory.length(); j++) {
                                    JSONObject category = malCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(category.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(category.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(category.getString("term"));
                                    }
                                }

                                JSONArray malLink = mal1Entry.getJSONArray("link");
                                // The href comes from the fifth link object by position. An entry
                                // with fewer than five links throws JSONException here, which ends
                                // this feed's loop at that entry.
                                JSONObject lobj = malLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(malMovie);
                                song.setComposer(malSingers);
                                // setTitle receives the rewritten thumbnail URL and setUrl the
                                // link href. Together with the album and composer above, these are
                                // the four values saved for each song.
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is only printed. The loop for this feed ends, and
                    // doInBackground goes on with the next feed.
                    e.printStackTrace();
                }
            }

            // This is feed 2 of 32. Its songs are appended after those of feed 1. Nothing removes
            // an entry that also appears in another feed, so such an entry is stored twice.
            JSONObject tam1 = LyricsFeed2.fetchFeed();
            if (tam1 != null) {
                try {
                    if (tam1.length() > 0) {
                        // An object that has keys but no feed key, or a feed without an entry
                        // array, throws here and lands in this block's catch, adding nothing.
                        JSONObject feed = tam1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject tam1Entry = entry.getJSONObject(i);

                                JSONObject tamTitle = tam1Entry.getJSONObject("title");
                                String tamMovie = tamTitle.getString("$t");

                                JSONObject tamAuthor = tam1Entry.getJSONObject("content");
                                String tamSingers = tamAuthor.getString("$t");

                                JSONObject tamThumbnail = tam1Entry.getJSONObject("media$thumbnail");
                                String tamThumb = tamThumbnail.getString("url");
                                // thumbnailUrl is an activity field, so each entry overwrites the
                                // value left by the previous entry before copying it into its own
                                // SongInfo.
                                thumbnailUrl = tamThumb.replace("s72-c", "s640");

                                JSONArray tamCategory = tam1Entry.getJSONArray("category");
                                for (int j = 0; j < tamCategory.length(); j++) {
                                    JSONObject tamCat = tamCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(tamCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(tamCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(tamCat.getString("term"));
                                    }
                                }

                                JSONArray tamLink = tam1Entry.getJSONArray("link");
                                JSONObject tobj = tamLink.getJSONObject(4);
                                String link = tobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(tamMovie);
                                song.setComposer(tamSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error here drops only this feed's remaining entries. Songs already
                    // appended from feed 2 stay.
                    e.printStackTrace();
                }
            }

            // This is feed 3 of 32. Its fetch starts only after feed 2's block has finished,
            // because every block runs in turn on the same worker thread.
            JSONObject teg1 = LyricsFeed3.fetchFeed();
            if (teg1 != null) {
                try {
                    if (teg1.length() > 0) {
                        JSONObject feed = teg1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject teg1Entry = entry.getJSONObject(i);

                                JSONObject tegTitle = teg1Entry.getJSONObject("title");
                                String tegMovie = tegTitle.getString("$t");

                                JSONObject tegAuthor = teg1Entry.getJSONObject("content");
                                String tegSingers = tegAuthor.getString("$t");

                                JSONObject tegThumbnail = teg1Entry.getJSONObject("media$thumbnail");
                                String tegThumb = tegThumbnail.getString("url");
                                thumbnailUrl = tegThumb.replace("s72-c", "s640");

                                JSONArray tegCategory = teg1Entry.getJSONArray("category");
                                for (int j = 0; j < tegCategory.length(); j++) {
                                    JSONObject tegCat = tegCategory.getJSONObject(j);

                                    // The position alone decides the meaning. For terms at
                                    // positions 0 to 3, the song gets the genre from 0, the year
                                    // from 1 and the language from 3, and the term at 2 is
                                    // dropped.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(tegCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(tegCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(tegCat.getString("term"));
                                    }
                                }

                                JSONArray tegLink = teg1Entry.getJSONArray("link");
                                // If the entry has fewer than five link objects, getJSONObject(4)
                                // throws, which ends feed 3 at that entry.
                                JSONObject lobj = tegLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(tegMovie);
                                song.setComposer(tegSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 4 of 32. A null return from fetchFeed skips straight to feed 5 without
            // touching lyricsList.
            JSONObject hin1 = LyricsFeed4.fetchFeed();
            if (hin1 != null) {
                try {
                    if (hin1.length() > 0) {
                        JSONObject feed = hin1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject hin1Entry = entry.getJSONObject(i);

                                JSONObject hinTitle = hin1Entry.getJSONObject("title");
                                String hinMovie = hinTitle.getString("$t");

                                JSONObject hinAuthor = hin1Entry.getJSONObject("content");
                                String hinSingers = hinAuthor.getString("$t");

                                JSONObject hinThumbnail = hin1Entry.getJSONObject("media$thumbnail");
                                String hinThumb = hinThumbnail.getString("url");
                                // The rewrite is plain text replacement, not URL parsing. For
                                // example, /s72-c/cover.jpg becomes /s640/cover.jpg, and a
                                // thumbnail URL already at /s640/ passes through unchanged.
                                thumbnailUrl = hinThumb.replace("s72-c", "s640");

                                JSONArray hinCategory = hin1Entry.getJSONArray("category");
                                for (int j = 0; j < hinCategory.length(); j++) {
                                    JSONObject hinCat = hinCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(hinCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(hinCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(hinCat.getString("term"));
                                    }
                                }

                                JSONArray hinLink = hin1Entry.getJSONArray("link");
                                JSONObject lobj = hinLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                // Only after every lookup above has succeeded are the four values
                                // set and the song added, so a partly read entry never reaches the
                                // list.
                                song.setAlbum(hinMovie);
                                song.setComposer(hinSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 5 of 32. By this point lyricsList holds, in call order, every song that
            // feeds 1 to 4 yielded.
            JSONObject kan1 = LyricFeed1221201928.fetchFeed();
            if (kan1 != null) {
                try {
                    if (kan1.length() > 0) {
                        JSONObject feed = kan1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject kan1Entry = entry.getJSONObject(i);

                                JSONObject kanTitle = kan1Entry.getJSONObject("title");
                                String kanMovie = kanTitle.getString("$t");

                                JSONObject kanAuthor = kan1Entry.getJSONObject("content");
                                String kanSingers = kanAuthor.getString("$t");

                                JSONObject kanThumbnail = kan1Entry.getJSONObject("media$thumbnail");
                                String kanThumb = kanThumbnail.getString("url");
                                thumbnailUrl = kanThumb.replace("s72-c", "s640");

                                JSONArray kanCategory = kan1Entry.getJSONArray("category");
                                // The loop visits every category object, even past position 3.
                                // Each getJSONObject call can still throw if an element is not an
                                // object, and that ends the feed.
                                for (int j = 0; j < kanCategory.length(); j++) {
                                    JSONObject kanCat = kanCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(kanCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(kanCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(kanCat.getString("term"));
                                    }
                                }

                                JSONArray kanLink = kan1Entry.getJSONArray("link");
                                JSONObject lobj = kanLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(kanMovie);
                                song.setComposer(kanSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error is printed, and feed 6 follows regardless.
                    e.printStackTrace();
                }
            }

            // This is feed 6 of 32, with the same entry layout as the others.
            JSONObject bho1 = LyricFeed1221201927.fetchFeed();
            if (bho1 != null) {
                try {
                    if (bho1.length() > 0) {
                        JSONObject feed = bho1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject bho1Entry = entry.getJSONObject(i);

                                JSONObject bhoTitle = bho1Entry.getJSONObject("title");
                                String bhoMovie = bhoTitle.getString("$t");

                                JSONObject bhoAuthor = bho1Entry.getJSONObject("content");
                                // content.$t is passed to setComposer exactly as read, with no
                                // trimming here.
                                String bhoSingers = bhoAuthor.getString("$t");

                                JSONObject bhoThumbnail = bho1Entry.getJSONObject("media$thumbnail");
                                String bhoThumb = bhoThumbnail.getString("url");
                                thumbnailUrl = bhoThumb.replace("s72-c", "s640");

                                JSONArray bhoCategory = bho1Entry.getJSONArray("category");
                                for (int j = 0; j < bhoCategory.length(); j++) {
                                    JSONObject bhoCat = bhoCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(bhoCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(bhoCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(bhoCat.getString("term"));
                                    }
                                }

                                JSONArray bhoLink = bho1Entry.getJSONArray("link");
                                JSONObject lobj = bhoLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                // linkUrl is an activity field rewritten for each entry, like
                                // thumbnailUrl. Only the local SongInfo keeps each entry's own
                                // values.
                                linkUrl = link;

                                song.setAlbum(bhoMovie);
                                song.setComposer(bhoSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 7 of 32. An empty entry array adds nothing, and the block falls through
            // to feed 8.
            JSONObject ben1 = LyricFeed1221201926.fetchFeed();
            if (ben1 != null) {
                try {
                    if (ben1.length() > 0) {
                        JSONObject feed = ben1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject ben1Entry = entry.getJSONObject(i);

                                JSONObject benTitle = ben1Entry.getJSONObject("title");
                                String benMovie = benTitle.getString("$t");

                                JSONObject benAuthor = ben1Entry.getJSONObject("content");
                                String benSingers = benAuthor.getString("$t");

                                JSONObject benThumbnail = ben1Entry.getJSONObject("media$thumbnail");
                                String benThumb = benThumbnail.getString("url");
                                // Same thumbnail rewrite as feed 1: every occurrence of the
                                // small-size text is replaced by the large-size text.
                                thumbnailUrl = benThumb.replace("s72-c", "s640");

                                JSONArray benCategory = ben1Entry.getJSONArray("category");
                                for (int j = 0; j < benCategory.length(); j++) {
                                    JSONObject benCat = benCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(benCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(benCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(benCat.getString("term"));
                                    }
                                }

                                JSONArray benLink = ben1Entry.getJSONArray("link");
                                // The fifth link by position again. Links are never chosen by
                                // their attributes, so the order of the link array in the feed
                                // decides which href is stored.
                                JSONObject lobj = benLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(benMovie);
                                song.setComposer(benSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error only ends feed 7's loop.
                    e.printStackTrace();
                }
            }

            // This is feed 8 of 32. A null result and an empty object are both skipped without any
            // error.
            JSONObject sin1 = LyricFeed1221201925.fetchFeed();
            if (sin1 != null) {
                try {
                    if (sin1.length() > 0) {
                        JSONObject feed = sin1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject sin1Entry = entry.getJSONObject(i);

                                JSONObject sinTitle = sin1Entry.getJSONObject("title");
                                String sinMovie = sinTitle.getString("$t");

                                JSONObject sinAuthor = sin1Entry.getJSONObject("content");
                                String sinSingers = sinAuthor.getString("$t");

                                JSONObject sinThumbnail = sin1Entry.getJSONObject("media$thumbnail");
                                String sinThumb = sinThumbnail.getString("url");
                                thumbnailUrl = sinThumb.replace("s72-c", "s640");

                                JSONArray sinCategory = sin1Entry.getJSONArray("category");
                                for (int j = 0; j < sinCategory.length(); j++) {
                                    JSONObject sinCat = sinCategory.getJSONObject(j);

                                    // The language is set only when a fourth category exists.
                                    // Otherwise it stays whatever a new SongInfo holds.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(sinCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(sinCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(sinCat.getString("term"));
                                    }
                                }

                                JSONArray sinLink = sin1Entry.getJSONArray("link");
                                JSONObject lobj = sinLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(sinMovie);
                                song.setComposer(sinSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // As in every block, the catch covers only JSONException, the type the
                    // org.json getters throw on a missing or wrong-typed key.
                    e.printStackTrace();
                }
            }

            // This is feed 9 of 32. From here on, every block repeats the parsing of feed 1 on its
            // own result object.
            JSONObject asm1 = LyricFeed1221201924.fetchFeed();
            if (asm1 != null) {
                try {
                    if (asm1.length() > 0) {
                        JSONObject feed = asm1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject asm1Entry = entry.getJSONObject(i);

                                JSONObject asmTitle = asm1Entry.getJSONObject("title");
                                String asmMovie = asmTitle.getString("$t");

                                JSONObject asmAuthor = asm1Entry.getJSONObject("content");
                                String asmSingers = asmAuthor.getString("$t");

                                JSONObject asmThumbnail = asm1Entry.getJSONObject("media$thumbnail");
                                String asmThumb = asmThumbnail.getString("url");
                                // For example, a thumbnail path ending /s72-c/a.png is stored as
                                // /s640/a.png, and setTitle later receives this rewritten URL.
                                thumbnailUrl = asmThumb.replace("s72-c", "s640");

                                JSONArray asmCategory = asm1Entry.getJSONArray("category");
                                for (int j = 0; j < asmCategory.length(); j++) {
                                    JSONObject asmCat = asmCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(asmCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(asmCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(asmCat.getString("term"));
                                    }
                                }

                                JSONArray asmLink = asm1Entry.getJSONArray("link");
                                JSONObject lobj = asmLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                // The album comes from the entry title and the composer from its
                                // content text, and they are set together with the thumbnail and
                                // href just before the add.
                                song.setAlbum(asmMovie);
                                song.setComposer(asmSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 10 of 32. Its songs follow those of feeds 1 to 9 in lyricsList.
            JSONObject guj1 = LyricFeed1221201923.fetchFeed();
            if (guj1 != null) {
                try {
                    if (guj1.length() > 0) {
                        JSONObject feed = guj1.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject guj1Entry = entry.getJSONObject(i);

                                JSONObject gujTitle = guj1Entry.getJSONObject("title");
                                String gujMovie = gujTitle.getString("$t");

                                JSONObject gujAuthor = guj1Entry.getJSONObject("content");
                                String gujSingers = gujAuthor.getString("$t");

                                JSONObject gujThumbnail = guj1Entry.getJSONObject("media$thumbnail");
                                String gujThumb = gujThumbnail.getString("url");
                                thumbnailUrl = gujThumb.replace("s72-c", "s640");

                                JSONArray gujCategory = guj1Entry.getJSONArray("category");
                                // Categories are read in array order, and each position sets its
                                // own field. Position 0 sets the genre and position 1 the year,
                                // whatever else the entry carries.
                                for (int j = 0; j < gujCategory.length(); j++) {
                                    JSONObject gujCat = gujCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(gujCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(gujCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(gujCat.getString("term"));
                                    }
                                }

                                JSONArray gujLink = guj1Entry.getJSONArray("link");
                                JSONObject lobj = gujLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(gujMovie);
                                song.setComposer(gujSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Any missing key in feed 10 ends its loop, and the songs it has already added
                    // stay.
                    e.printStackTrace();
                }
            }

            // This is feed 11 of 32. A null result skips it, as with every feed.
            JSONObject oriya = LyricFeed1221201922.fetchFeed();
            if (oriya != null) {
                try {
                    if (oriya.length() > 0) {
                        JSONObject feed = oriya.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject oria = entry.getJSONObject(i);

                                JSONObject oriTitle = oria.getJSONObject("title");
                                String oriMovie = oriTitle.getString("$t");

                                JSONObject oriAuthor = oria.getJSONObject("content");
                                String oriSingers = oriAuthor.getString("$t");

                                JSONObject oriThumbnail = oria.getJSONObject("media$thumbnail");
                                // The thumbnail URL must exist under media$thumbnail.url. Without
                                // it the entry throws and no song is added from it, and feed 11
                                // ends.
                                String oriThumb = oriThumbnail.getString("url");
                                thumbnailUrl = oriThumb.replace("s72-c", "s640");

                                JSONArray oriCategory = oria.getJSONArray("category");
                                for (int j = 0; j < oriCategory.length(); j++) {
                                    JSONObject oriCat = oriCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(oriCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(oriCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(oriCat.getString("term"));
                                    }
                                }

                                JSONArray oriLink = oria.getJSONArray("link");
                                // Position 4 is read whatever the other links hold. An entry with
                                // exactly four links throws here.
                                JSONObject lobj = oriLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(oriMovie);
                                song.setComposer(oriSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 12 of 32. Its fetch waits for feed 11's block to finish.
            JSONObject bhoj = LyricFeed1221201921.fetchFeed();
            if (bhoj != null) {
                try {
                    if (bhoj.length() > 0) {
                        JSONObject feed = bhoj.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject bhoj1Entry = entry.getJSONObject(i);

                                JSONObject bhojTitle = bhoj1Entry.getJSONObject("title");
                                String bhojMovie = bhojTitle.getString("$t");

                                JSONObject bhojAuthor = bhoj1Entry.getJSONObject("content");
                                String bhojSingers = bhojAuthor.getString("$t");

                                JSONObject bhojThumbnail = bhoj1Entry.getJSONObject("media$thumbnail");
                                String bhojThumb = bhojThumbnail.getString("url");
                                thumbnailUrl = bhojThumb.replace("s72-c", "s640");

                                JSONArray bhojCategory = bhoj1Entry.getJSONArray("category");
                                for (int j = 0; j < bhojCategory.length(); j++) {
                                    JSONObject bhojCat = bhojCategory.getJSONObject(j);

                                    // Only the category terms at 0, 1 and 3 are kept, and the term
                                    // at position 2 is read by no branch.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(bhojCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(bhojCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(bhojCat.getString("term"));
                                    }
                                }

                                JSONArray bhojLink = bhoj1Entry.getJSONArray("link");
                                JSONObject lobj = bhojLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(bhojMovie);
                                song.setComposer(bhojSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error is printed, and the loop moves on to feed 13.
                    e.printStackTrace();
                }
            }

            // This is feed 13 of 32. An object without keys is passed over before any lookup.
            JSONObject harya = LyricFeed1221201920.fetchFeed();
            if (harya != null) {
                try {
                    if (harya.length() > 0) {
                        JSONObject feed = harya.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject harya1Entry = entry.getJSONObject(i);

                                JSONObject haryaTitle = harya1Entry.getJSONObject("title");
                                String haryaMovie = haryaTitle.getString("$t");

                                JSONObject haryaAuthor = harya1Entry.getJSONObject("content");
                                String haryaSingers = haryaAuthor.getString("$t");

                                JSONObject haryaThumbnail = harya1Entry.getJSONObject("media$thumbnail");
                                String haryaThumb = haryaThumbnail.getString("url");
                                // The rewrite keeps the rest of the URL intact, and only the
                                // matching text changes.
                                thumbnailUrl = haryaThumb.replace("s72-c", "s640");

                                JSONArray haryaCategory = harya1Entry.getJSONArray("category");
                                for (int j = 0; j < haryaCategory.length(); j++) {
                                    JSONObject haryaCat = haryaCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(haryaCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(haryaCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(haryaCat.getString("term"));
                                    }
                                }

                                JSONArray haryaLink = harya1Entry.getJSONArray("link");
                                JSONObject lobj = haryaLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                // These four setters run in the same order for every feed, and add
                                // follows straight after them.
                                song.setAlbum(haryaMovie);
                                song.setComposer(haryaSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 14 of 32. Its songs are appended after feed 13's, and an entry that
            // also appears in another feed is not merged.
            JSONObject odia = LyricFeed1221201919.fetchFeed();
            if (odia != null) {
                try {
                    if (odia.length() > 0) {
                        JSONObject feed = odia.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject odia1Entry = entry.getJSONObject(i);

                                JSONObject odiaTitle = odia1Entry.getJSONObject("title");
                                String odiaMovie = odiaTitle.getString("$t");

                                JSONObject odiaAuthor = odia1Entry.getJSONObject("content");
                                String odiaSingers = odiaAuthor.getString("$t");

                                JSONObject odiaThumbnail = odia1Entry.getJSONObject("media$thumbnail");
                                String odiaThumb = odiaThumbnail.getString("url");
                                thumbnailUrl = odiaThumb.replace("s72-c", "s640");

                                JSONArray odiaCategory = odia1Entry.getJSONArray("category");
                                for (int j = 0; j < odiaCategory.length(); j++) {
                                    // A category element that is not an object makes getJSONObject
                                    // throw, which ends feed 14 at that entry.
                                    JSONObject odiaCat = odiaCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(odiaCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(odiaCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(odiaCat.getString("term"));
                                    }
                                }

                                JSONArray odiaLink = odia1Entry.getJSONArray("link");
                                JSONObject lobj = odiaLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(odiaMovie);
                                song.setComposer(odiaSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only this feed's loop stops on error, and lyricsList keeps what it had.
                    e.printStackTrace();
                }
            }

            // This is feed 15 of 32. A null result skips straight to feed 16.
            JSONObject punjabi = LyricFeed1221201918.fetchFeed();
            if (punjabi != null) {
                try {
                    if (punjabi.length() > 0) {
                        JSONObject feed = punjabi.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject punjabi1Entry = entry.getJSONObject(i);

                                JSONObject punjabiTitle = punjabi1Entry.getJSONObject("title");
                                String punjabiMovie = punjabiTitle.getString("$t");

                                JSONObject punjabiAuthor = punjabi1Entry.getJSONObject("content");
                                String punjabiSingers = punjabiAuthor.getString("$t");

                                JSONObject punjabiThumbnail = punjabi1Entry.getJSONObject("media$thumbnail");
                                String punjabiThumb = punjabiThumbnail.getString("url");
                                // thumbnailUrl is overwritten here for each entry. Its final value
                                // after the task comes from whichever entry was parsed last.
                                thumbnailUrl = punjabiThumb.replace("s72-c", "s640");

                                JSONArray punjabiCategory = punjabi1Entry.getJSONArray("category");
                                for (int j = 0; j < punjabiCategory.length(); j++) {
                                    JSONObject punjabiCat = punjabiCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(punjabiCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(punjabiCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(punjabiCat.getString("term"));
                                    }
                                }

                                JSONArray punjabiLink = punjabi1Entry.getJSONArray("link");
                                // Fewer than five link objects throws here, and the entry is
                                // dropped before any setter runs.
                                JSONObject lobj = punjabiLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(punjabiMovie);
                                song.setComposer(punjabiSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 16 of 32, parsed like the feeds before it.
            JSONObject marathi = LyricFeed1221201917.fetchFeed();
            if (marathi != null) {
                try {
                    if (marathi.length() > 0) {
                        JSONObject feed = marathi.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject marathi1Entry = entry.getJSONObject(i);

                                JSONObject marathiTitle = marathi1Entry.getJSONObject("title");
                                String marathiMovie = marathiTitle.getString("$t");

                                JSONObject marathiAuthor = marathi1Entry.getJSONObject("content");
                                String marathiSingers = marathiAuthor.getString("$t");

                                JSONObject marathiThumbnail = marathi1Entry.getJSONObject("media$thumbnail");
                                String marathiThumb = marathiThumbnail.getString("url");
                                // For example, .../s72-c/art.jpg is saved as .../s640/art.jpg
                                // through setTitle.
                                thumbnailUrl = marathiThumb.replace("s72-c", "s640");

                                JSONArray marathiCategory = marathi1Entry.getJSONArray("category");
                                for (int j = 0; j < marathiCategory.length(); j++) {
                                    JSONObject marathiCat = marathiCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(marathiCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(marathiCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(marathiCat.getString("term"));
                                    }
                                }

                                JSONArray marathiLink = marathi1Entry.getJSONArray("link");
                                JSONObject lobj = marathiLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(marathiMovie);
                                song.setComposer(marathiSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed, and feed 17 runs next.
                    e.printStackTrace();
                }
            }

            // This is feed 17 of 32. A missing feed or entry key throws at once and adds nothing
            // from it.
            JSONObject konkani = LyricFeed1221201916.fetchFeed();
            if (konkani != null) {
                try {
                    if (konkani.length() > 0) {
                        JSONObject feed = konkani.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject konkani1Entry = entry.getJSONObject(i);

                                JSONObject konkaniTitle = konkani1Entry.getJSONObject("title");
                                String konkaniMovie = konkaniTitle.getString("$t");

                                JSONObject konkaniAuthor = konkani1Entry.getJSONObject("content");
                                String konkaniSingers = konkaniAuthor.getString("$t");

                                JSONObject konkaniThumbnail = konkani1Entry.getJSONObject("media$thumbnail");
                                String konkaniThumb = konkaniThumbnail.getString("url");
                                thumbnailUrl = konkaniThumb.replace("s72-c", "s640");

                                JSONArray konkaniCategory = konkani1Entry.getJSONArray("category");
                                for (int j = 0; j < konkaniCategory.length(); j++) {
                                    JSONObject konkaniCat = konkaniCategory.getJSONObject(j);

                                    // A category list of two sets only the genre and the year for
                                    // this song.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(konkaniCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(konkaniCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(konkaniCat.getString("term"));
                                    }
                                }

                                JSONArray konkaniLink = konkani1Entry.getJSONArray("link");
                                JSONObject lobj = konkaniLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                // linkUrl takes this entry's href before it is copied into the
                                // song.
                                linkUrl = link;

                                song.setAlbum(konkaniMovie);
                                song.setComposer(konkaniSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 18 of 32. Its result is checked for null and for having no keys before
            // parsing.
            JSONObject malvani = LyricFeed1221201915.fetchFeed();
            if (malvani != null) {
                try {
                    if (malvani.length() > 0) {
                        JSONObject feed = malvani.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject malvani1Entry = entry.getJSONObject(i);

                                JSONObject malvaniTitle = malvani1Entry.getJSONObject("title");
                                String malvaniMovie = malvaniTitle.getString("$t");

                                JSONObject malvaniAuthor = malvani1Entry.getJSONObject("content");
                                String malvaniSingers = malvaniAuthor.getString("$t");

                                JSONObject malvaniThumbnail = malvani1Entry.getJSONObject("media$thumbnail");
                                String malvaniThumb = malvaniThumbnail.getString("url");
                                // The same single text swap applies; URLs without the small-size
                                // text are stored as they came.
                                thumbnailUrl = malvaniThumb.replace("s72-c", "s640");

                                JSONArray malvaniCategory = malvani1Entry.getJSONArray("category");
                                for (int j = 0; j < malvaniCategory.length(); j++) {
                                    JSONObject malvaniCat = malvaniCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(malvaniCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(malvaniCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(malvaniCat.getString("term"));
                                    }
                                }

                                JSONArray malvaniLink = malvani1Entry.getJSONArray("link");
                                // The fifth link by position holds the href stored as the song's
                                // URL.
                                JSONObject lobj = malvaniLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(malvaniMovie);
                                song.setComposer(malvaniSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On error only this feed's remaining entries are lost.
                    e.printStackTrace();
                }
            }

            // This is feed 19 of 32. Its songs come after the 18 feeds before it in lyricsList.
            JSONObject tulu = LyricFeed1221201914.fetchFeed();
            if (tulu != null) {
                try {
                    if (tulu.length() > 0) {
                        JSONObject feed = tulu.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject tulu1Entry = entry.getJSONObject(i);

                                JSONObject tuluTitle = tulu1Entry.getJSONObject("title");
                                String tuluMovie = tuluTitle.getString("$t");

                                JSONObject tuluAuthor = tulu1Entry.getJSONObject("content");
                                String tuluSingers = tuluAuthor.getString("$t");

                                JSONObject tuluThumbnail = tulu1Entry.getJSONObject("media$thumbnail");
                                String tuluThumb = tuluThumbnail.getString("url");
                                thumbnailUrl = tuluThumb.replace("s72-c", "s640");

                                JSONArray tuluCategory = tulu1Entry.getJSONArray("category");
                                for (int j = 0; j < tuluCategory.length(); j++) {
                                    JSONObject tuluCat = tuluCategory.getJSONObject(j);

                                    // Positions 0, 1 and 3 map to the genre, year and language,
                                    // the same mapping used in every lyrics feed.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(tuluCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(tuluCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(tuluCat.getString("term"));
                                    }
                                }

                                JSONArray tuluLink = tulu1Entry.getJSONArray("link");
                                JSONObject lobj = tuluLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(tuluMovie);
                                song.setComposer(tuluSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed, and feed 20 follows.
                    e.printStackTrace();
                }
            }

            // This is feed 20 of 32. A null result adds nothing and raises nothing.
            JSONObject urdu = LyricFeed1221201913.fetchFeed();
            if (urdu != null) {
                try {
                    if (urdu.length() > 0) {
                        JSONObject feed = urdu.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject urdu1Entry = entry.getJSONObject(i);

                                JSONObject urduTitle = urdu1Entry.getJSONObject("title");
                                String urduMovie = urduTitle.getString("$t");

                                JSONObject urduAuthor = urdu1Entry.getJSONObject("content");
                                String urduSingers = urduAuthor.getString("$t");

                                JSONObject urduThumbnail = urdu1Entry.getJSONObject("media$thumbnail");
                                String urduThumb = urduThumbnail.getString("url");
                                // Each entry needs media$thumbnail with a url string. Otherwise
                                // the entry throws and feed 20 ends there.
                                thumbnailUrl = urduThumb.replace("s72-c", "s640");

                                JSONArray urduCategory = urdu1Entry.getJSONArray("category");
                                for (int j = 0; j < urduCategory.length(); j++) {
                                    JSONObject urduCat = urduCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(urduCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(urduCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(urduCat.getString("term"));
                                    }
                                }

                                JSONArray urduLink = urdu1Entry.getJSONArray("link");
                                JSONObject lobj = urduLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                // The song is filled only after every read above has passed, so
                                // lyricsList never holds a half-filled song from a failed entry.
                                song.setAlbum(urduMovie);
                                song.setComposer(urduSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 21 of 32. Its fetch starts after feed 20 finishes on the same worker
            // thread.
            JSONObject bhojpuri = LyricFeed1221201912.fetchFeed();
            if (bhojpuri != null) {
                try {
                    if (bhojpuri.length() > 0) {
                        JSONObject feed = bhojpuri.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject bhojpuri1Entry = entry.getJSONObject(i);

                                JSONObject bhojpuriTitle = bhojpuri1Entry.getJSONObject("title");
                                String bhojpuriMovie = bhojpuriTitle.getString("$t");

                                JSONObject bhojpuriAuthor = bhojpuri1Entry.getJSONObject("content");
                                String bhojpuriSingers = bhojpuriAuthor.getString("$t");

                                JSONObject bhojpuriThumbnail = bhojpuri1Entry.getJSONObject("media$thumbnail");
                                String bhojpuriThumb = bhojpuriThumbnail.getString("url");
                                thumbnailUrl = bhojpuriThumb.replace("s72-c", "s640");

                                JSONArray bhojpuriCategory = bhojpuri1Entry.getJSONArray("category");
                                for (int j = 0; j < bhojpuriCategory.length(); j++) {
                                    JSONObject bhojpuriCat = bhojpuriCategory.getJSONObject(j);

                                    // The term at position 3 is the last one used. A longer
                                    // category list changes nothing in the song.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(bhojpuriCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(bhojpuriCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(bhojpuriCat.getString("term"));
                                    }
                                }

                                JSONArray bhojpuriLink = bhojpuri1Entry.getJSONArray("link");
                                JSONObject lobj = bhojpuriLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(bhojpuriMovie);
                                song.setComposer(bhojpuriSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only feed 21's loop stops on error.
                    e.printStackTrace();
                }
            }

            // This is feed 22 of 32. Empty or null results are skipped like all the others.
            JSONObject sanskrit = LyricFeed1221201911.fetchFeed();
            if (sanskrit != null) {
                try {
                    if (sanskrit.length() > 0) {
                        JSONObject feed = sanskrit.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject sanskrit1Entry = entry.getJSONObject(i);

                                JSONObject sanskritTitle = sanskrit1Entry.getJSONObject("title");
                                String sanskritMovie = sanskritTitle.getString("$t");

                                JSONObject sanskritAuthor = sanskrit1Entry.getJSONObject("content");
                                String sanskritSingers = sanskritAuthor.getString("$t");

                                JSONObject sanskritThumbnail = sanskrit1Entry.getJSONObject("media$thumbnail");
                                String sanskritThumb = sanskritThumbnail.getString("url");
                                // For example, /s72-c/ inside the URL becomes /s640/, and all
                                // other characters stay as they were.
                                thumbnailUrl = sanskritThumb.replace("s72-c", "s640");

                                JSONArray sanskritCategory = sanskrit1Entry.getJSONArray("category");
                                for (int j = 0; j < sanskritCategory.length(); j++) {
                                    JSONObject sanskritCat = sanskritCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(sanskritCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(sanskritCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(sanskritCat.getString("term"));
                                    }
                                }

                                JSONArray sanskritLink = sanskrit1Entry.getJSONArray("link");
                                // An entry with fewer than five link objects throws here, and feed
                                // 22 stops at it.
                                JSONObject lobj = sanskritLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(sanskritMovie);
                                song.setComposer(sanskritSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 23 of 32. Its songs follow those of feed 22, and nothing deduplicates
            // across feeds.
            JSONObject persian = LyricFeed1221201910.fetchFeed();
            if (persian != null) {
                try {
                    if (persian.length() > 0) {
                        JSONObject feed = persian.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject persian1Entry = entry.getJSONObject(i);

                                JSONObject persianTitle = persian1Entry.getJSONObject("title");
                                String persianMovie = persianTitle.getString("$t");

                                JSONObject persianAuthor = persian1Entry.getJSONObject("content");
                                String persianSingers = persianAuthor.getString("$t");

                                JSONObject persianThumbnail = persian1Entry.getJSONObject("media$thumbnail");
                                String persianThumb = persianThumbnail.getString("url");
                                thumbnailUrl = persianThumb.replace("s72-c", "s640");

                                JSONArray persianCategory = persian1Entry.getJSONArray("category");
                                for (int j = 0; j < persianCategory.length(); j++) {
                                    JSONObject persianCat = persianCategory.getJSONObject(j);

                                    // The genre comes from position 0 and the year from position
                                    // 1, whatever their term text holds.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(persianCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(persianCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(persianCat.getString("term"));
                                    }
                                }

                                JSONArray persianLink = persian1Entry.getJSONArray("link");
                                JSONObject lobj = persianLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(persianMovie);
                                song.setComposer(persianSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed, and the next feed still runs.
                    e.printStackTrace();
                }
            }

            // This is feed 24 of 32. A feed key that is missing or not an object throws at the
            // lookup below.
            JSONObject arabic = LyricFeed1221201909.fetchFeed();
            if (arabic != null) {
                try {
                    if (arabic.length() > 0) {
                        JSONObject feed = arabic.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject arabic1Entry = entry.getJSONObject(i);

                                JSONObject arabicTitle = arabic1Entry.getJSONObject("title");
                                String arabicMovie = arabicTitle.getString("$t");

                                JSONObject arabicAuthor = arabic1Entry.getJSONObject("content");
                                String arabicSingers = arabicAuthor.getString("$t");

                                JSONObject arabicThumbnail = arabic1Entry.getJSONObject("media$thumbnail");
                                String arabicThumb = arabicThumbnail.getString("url");
                                // This overwrites the shared field thumbnailUrl, whose value goes
                                // into this entry's SongInfo below.
                                thumbnailUrl = arabicThumb.replace("s72-c", "s640");

                                JSONArray arabicCategory = arabic1Entry.getJSONArray("category");
                                for (int j = 0; j < arabicCategory.length(); j++) {
                                    JSONObject arabicCat = arabicCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(arabicCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(arabicCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(arabicCat.getString("term"));
                                    }
                                }

                                JSONArray arabicLink = arabic1Entry.getJSONArray("link");
                                JSONObject lobj = arabicLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                // These four setters receive the album, composer, thumbnail URL
                                // and link href, in that order.
                                song.setAlbum(arabicMovie);
                                song.setComposer(arabicSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 25 of 32, with the same checks and parsing.
            JSONObject pashto = LyricFeed1221201908.fetchFeed();
            if (pashto != null) {
                try {
                    if (pashto.length() > 0) {
                        JSONObject feed = pashto.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject pashto1Entry = entry.getJSONObject(i);

                                JSONObject pashtoTitle = pashto1Entry.getJSONObject("title");
                                String pashtoMovie = pashtoTitle.getString("$t");

                                JSONObject pashtoAuthor = pashto1Entry.getJSONObject("content");
                                String pashtoSingers = pashtoAuthor.getString("$t");

                                JSONObject pashtoThumbnail = pashto1Entry.getJSONObject("media$thumbnail");
                                String pashtoThumb = pashtoThumbnail.getString("url");
                                thumbnailUrl = pashtoThumb.replace("s72-c", "s640");

                                JSONArray pashtoCategory = pashto1Entry.getJSONArray("category");
                                // Every category object is visited, but only three positions
                                // change the song.
                                for (int j = 0; j < pashtoCategory.length(); j++) {
                                    JSONObject pashtoCat = pashtoCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(pashtoCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(pashtoCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(pashtoCat.getString("term"));
                                    }
                                }

                                JSONArray pashtoLink = pashto1Entry.getJSONArray("link");
                                JSONObject lobj = pashtoLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(pashtoMovie);
                                song.setComposer(pashtoSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Feed 25's remaining entries are dropped on error, and its earlier songs
                    // stay.
                    e.printStackTrace();
                }
            }

            // This is feed 26 of 32. A null or empty result is skipped.
            JSONObject azerbaijani = LyricFeed1221201907.fetchFeed();
            if (azerbaijani != null) {
                try {
                    if (azerbaijani.length() > 0) {
                        JSONObject feed = azerbaijani.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject azerbaijani1Entry = entry.getJSONObject(i);

                                JSONObject azerbaijaniTitle = azerbaijani1Entry.getJSONObject("title");
                                String azerbaijaniMovie = azerbaijaniTitle.getString("$t");

                                JSONObject azerbaijaniAuthor = azerbaijani1Entry.getJSONObject("content");
                                String azerbaijaniSingers = azerbaijaniAuthor.getString("$t");

                                JSONObject azerbaijaniThumbnail = azerbaijani1Entry.getJSONObject("media$thumbnail");
                                String azerbaijaniThumb = azerbaijaniThumbnail.getString("url");
                                // For example, a URL path /s72-c/x.jpg becomes /s640/x.jpg.
                                thumbnailUrl = azerbaijaniThumb.replace("s72-c", "s640");

                                JSONArray azerbaijaniCategory = azerbaijani1Entry.getJSONArray("category");
                                for (int j = 0; j < azerbaijaniCategory.length(); j++) {
                                    JSONObject azerbaijaniCat = azerbaijaniCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(azerbaijaniCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(azerbaijaniCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(azerbaijaniCat.getString("term"));
                                    }
                                }

                                JSONArray azerbaijaniLink = azerbaijani1Entry.getJSONArray("link");
                                // The href is taken from position 4, the fifth link.
                                JSONObject lobj = azerbaijaniLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(azerbaijaniMovie);
                                song.setComposer(azerbaijaniSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 27 of 32. Its songs land after feed 26's in lyricsList.
            JSONObject hindi = LyricFeed1221201906.fetchFeed();
            if (hindi != null) {
                try {
                    if (hindi.length() > 0) {
                        JSONObject feed = hindi.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject hindi1Entry = entry.getJSONObject(i);

                                JSONObject hinditTitle = hindi1Entry.getJSONObject("title");
                                String hindiMovie = hinditTitle.getString("$t");

                                JSONObject hindiAuthor = hindi1Entry.getJSONObject("content");
                                String hindiSingers = hindiAuthor.getString("$t");

                                JSONObject hindiThumbnail = hindi1Entry.getJSONObject("media$thumbnail");
                                String hindiThumb = hindiThumbnail.getString("url");
                                thumbnailUrl = hindiThumb.replace("s72-c", "s640");

                                JSONArray hindiCategory = hindi1Entry.getJSONArray("category");
                                for (int j = 0; j < hindiCategory.length(); j++) {
                                    JSONObject hindiCat = hindiCategory.getJSONObject(j);

                                    // Language is read from position 3 only. A list whose language
                                    // term sits elsewhere stores a different term or none.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(hindiCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(hindiCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(hindiCat.getString("term"));
                                    }
                                }

                                JSONArray hindiLink = hindi1Entry.getJSONArray("link");
                                JSONObject lobj = hindiLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(hindiMovie);
                                song.setComposer(hindiSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed, and feed 28 follows.
                    e.printStackTrace();
                }
            }

            // This is feed 28 of 32. Each of its entries must carry title, content, thumbnail,
            // category and link data, or the feed's loop stops at it.
            JSONObject army = LyricFeed1221201905.fetchFeed();
            if (army != null) {
                try {
                    if (army.length() > 0) {
                        JSONObject feed = army.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject army1Entry = entry.getJSONObject(i);

                                JSONObject armyTitle = army1Entry.getJSONObject("title");
                                String armyMovie = armyTitle.getString("$t");

                                JSONObject armyAuthor = army1Entry.getJSONObject("content");
                                String armySingers = armyAuthor.getString("$t");

                                JSONObject armyThumbnail = army1Entry.getJSONObject("media$thumbnail");
                                String armyThumb = armyThumbnail.getString("url");
                                // The same thumbnail rewrite as feed 1, stored through setTitle.
                                thumbnailUrl = armyThumb.replace("s72-c", "s640");

                                JSONArray armyCategory = army1Entry.getJSONArray("category");
                                for (int j = 0; j < armyCategory.length(); j++) {
                                    JSONObject armyCat = armyCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(armyCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(armyCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(armyCat.getString("term"));
                                    }
                                }

                                JSONArray armyLink = army1Entry.getJSONArray("link");
                                JSONObject lobj = armyLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                // The entry title becomes the album here too, as in every lyrics
                                // feed.
                                song.setAlbum(armyMovie);
                                song.setComposer(armySingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 29 of 32. A null result skips it silently.
            JSONObject english = LyricFeed1221201904.fetchFeed();
            if (english != null) {
                try {
                    if (english.length() > 0) {
                        JSONObject feed = english.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject english1Entry = entry.getJSONObject(i);

                                JSONObject englishTitle = english1Entry.getJSONObject("title");
                                String englishMovie = englishTitle.getString("$t");

                                JSONObject englishAuthor = english1Entry.getJSONObject("content");
                                String englishSingers = englishAuthor.getString("$t");

                                JSONObject englishThumbnail = english1Entry.getJSONObject("media$thumbnail");
                                String englishThumb = englishThumbnail.getString("url");
                                thumbnailUrl = englishThumb.replace("s72-c", "s640");

                                JSONArray englishCategory = english1Entry.getJSONArray("category");
                                // Categories past position 3 are visited but ignored.
                                for (int j = 0; j < englishCategory.length(); j++) {
                                    JSONObject englishCat = englishCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(englishCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(englishCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(englishCat.getString("term"));
                                    }
                                }

                                JSONArray englishLink = english1Entry.getJSONArray("link");
                                JSONObject lobj = englishLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(englishMovie);
                                song.setComposer(englishSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only feed 29's loop stops on error.
                    e.printStackTrace();
                }
            }

            // This is feed 30 of 32, read from LyricsFeed30 but parsed exactly like the long-named
            // feeds.
            JSONObject bhajan = LyricsFeed30.fetchFeed();
            if (bhajan != null) {
                try {
                    if (bhajan.length() > 0) {
                        JSONObject feed = bhajan.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject bhajan1Entry = entry.getJSONObject(i);

                                JSONObject bhajanTitle = bhajan1Entry.getJSONObject("title");
                                String bhajanMovie = bhajanTitle.getString("$t");

                                JSONObject bhajanAuthor = bhajan1Entry.getJSONObject("content");
                                String bhajanSingers = bhajanAuthor.getString("$t");

                                JSONObject bhajanThumbnail = bhajan1Entry.getJSONObject("media$thumbnail");
                                String bhajanThumb = bhajanThumbnail.getString("url");
                                // For example, /s72-c/b.jpg becomes /s640/b.jpg.
                                thumbnailUrl = bhajanThumb.replace("s72-c", "s640");

                                JSONArray bhajanCategory = bhajan1Entry.getJSONArray("category");
                                for (int j = 0; j < bhajanCategory.length(); j++) {
                                    JSONObject bhajanCat = bhajanCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(bhajanCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(bhajanCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(bhajanCat.getString("term"));
                                    }
                                }

                                JSONArray bhajanLink = bhajan1Entry.getJSONArray("link");
                                // Fewer than five links throws here and ends feed 30.
                                JSONObject lobj = bhajanLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(bhajanMovie);
                                song.setComposer(bhajanSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is feed 31 of 32. Its songs are appended after feed 30's.
            JSONObject maithali = LyricFeed1221201902.fetchFeed();
            if (maithali != null) {
                try {
                    if (maithali.length() > 0) {
                        JSONObject feed = maithali.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject maithali1Entry = entry.getJSONObject(i);

                                JSONObject maithaliTitle = maithali1Entry.getJSONObject("title");
                                String maithaliMovie = maithaliTitle.getString("$t");

                                JSONObject maithaliAuthor = maithali1Entry.getJSONObject("content");
                                String maithaliSingers = maithaliAuthor.getString("$t");

                                JSONObject maithaliThumbnail = maithali1Entry.getJSONObject("media$thumbnail");
                                String maithaliThumb = maithaliThumbnail.getString("url");
                                thumbnailUrl = maithaliThumb.replace("s72-c", "s640");

                                JSONArray maithaliCategory = maithali1Entry.getJSONArray("category");
                                for (int j = 0; j < maithaliCategory.length(); j++) {
                                    JSONObject maithaliCat = maithaliCategory.getJSONObject(j);

                                    // The genre, year and language come from positions 0, 1 and 3
                                    // of this entry's category array.
                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(maithaliCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(maithaliCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(maithaliCat.getString("term"));
                                    }
                                }

                                JSONArray maithaliLink = maithali1Entry.getJSONArray("link");
                                JSONObject lobj = maithaliLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(maithaliMovie);
                                song.setComposer(maithaliSingers);
                                song.setTitle(thumbnailUrl);
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed, and the last feed still runs.
                    e.printStackTrace();
                }
            }

            // This is the last feed, 32 of 32. After it, doInBackground returns, and onPostExecute
            // serialises everything collected.
            JSONObject nepali = LyricFeed1221201901.fetchFeed();
            if (nepali != null) {
                try {
                    if (nepali.length() > 0) {
                        JSONObject feed = nepali.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                SongInfo song = new SongInfo();

                                JSONObject nepali1Entry = entry.getJSONObject(i);

                                JSONObject nepaliTitle = nepali1Entry.getJSONObject("title");
                                String nepaliMovie = nepaliTitle.getString("$t");

                                JSONObject nepaliAuthor = nepali1Entry.getJSONObject("content");
                                String nepaliSingers = nepaliAuthor.getString("$t");

                                JSONObject nepaliThumbnail = nepali1Entry.getJSONObject("media$thumbnail");
                                String nepaliThumb = nepaliThumbnail.getString("url");
                                // The last entry parsed here leaves its rewritten URL in
                                // thumbnailUrl once the task ends, if feed 32 yielded any entries.
                                thumbnailUrl = nepaliThumb.replace("s72-c", "s640");

                                JSONArray nepaliCategory = nepali1Entry.getJSONArray("category");
                                for (int j = 0; j < nepaliCategory.length(); j++) {
                                    JSONObject nepaliCat = nepaliCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get genre
                                        song.setGenre(nepaliCat.getString("term"));
                                    } else if (j == 1) {
                                        //get year
                                        song.setYear(nepaliCat.getString("term"));
                                    } else if (j == 3) {
                                        //get language
                                        song.setLanguage(nepaliCat.getString("term"));
                                    }
                                }

                                JSONArray nepaliLink = nepali1Entry.getJSONArray("link");
                                JSONObject lobj = nepaliLink.getJSONObject(4);
                                String link = lobj.getString("href");
                                linkUrl = link;

                                song.setAlbum(nepaliMovie);
                                song.setComposer(nepaliSingers);
                                song.setTitle(thumbnailUrl);
                                // With this setter the song is complete, and add follows straight
                                // after it.
                                song.setUrl(linkUrl);

                                //data entry
                                lyricsList.add(song);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The Void result carries nothing. onPostExecute works from lyricsList, which this
            // method filled.
            return null;
        }

        /**
         * Runs on the main thread after all 32 feeds. Whatever was collected is saved, unless
         * nothing was, which keeps the stored lyrics.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Gson gson = new Gson();

            // lyricsJson is reassigned whether or not the list is committed. After an empty
            // download, the field holds an empty JSON array rather than the stored lyrics.
            lyricsJson = gson.toJson(lyricsList);
            if (!lyricsList.isEmpty()) {
                prefsEditor.putString(lyricsKey, lyricsJson).commit();
            }


            // The network is checked between stages. When online, AlbumsTask starts at once;
            // otherwise there is one check after 1000 ms and then the offline layout. Lyrics
            // already committed stay saved even if the chain stops here, and the data version is
            // not advanced.
            boolean networkStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
            if (networkStatus) {
                new AlbumsTask().execute();
            } else {
                infoText.setText("Internet connection is lost. Checking...");
                delayHandler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boolean nwStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
                                if (nwStatus) {
                                    // When the network is back, the chain resumes with albums, and
                                    // lyricsList keeps what it has.
                                    new AlbumsTask().execute();
                                } else {
                                    offlineLayout.setVisibility(View.VISIBLE);
                                    offlineLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The data version was not advanced, so after the
                                            // restart the check finds the server version still
                                            // higher and the download repeats from LyricsTask.
                                            recreate();
                                            offlineLayout.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                    }
                };
                // A single check one second later, as in checkDataVersion.
                delayHandler.postDelayed(r, 1000);
            }
        }
    }

    /**
     * This is the second download stage, started from LyricsTask.onPostExecute. It reads five
     * feeds, AlbumFeed5 down to AlbumFeed1, into LyricEntry objects in albumsList, then hands on
     * to SingersTask.
     */
    class AlbumsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the status text changes here, and the WebView keeps the page LyricsTask loaded.
            infoText.setText("Initializing for Albums...");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // This is album feed 1 of 5. A null result or an object with no keys skips it.
            JSONObject mal = AlbumFeed5.fetchFeed();
            if (mal != null) {
                try {
                    if (mal.length() > 0) {
                        JSONObject feed = mal.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                // A new LyricEntry is made for each entry and added only after its
                                // title, content and categories have all been read.
                                LyricEntry lyricEntry = new LyricEntry();
                                JSONObject malAlbum = entry.getJSONObject(i);

                                JSONObject malTitle = malAlbum.getJSONObject("title");
                                String malTitle1 = malTitle.getString("$t");

                                JSONObject malSinger = malAlbum.getJSONObject("content");
                                String malSinger1 = malSinger.getString("$t");

                                JSONArray malCategory = malAlbum.getJSONArray("category");
                                for (int j = 0; j < malCategory.length(); j++) {
                                    JSONObject malCat = malCategory.getJSONObject(j);

                                    // Position 0 gives the lyric text, 1 the image and 3 the link,
                                    // and position 2 is skipped. A category list of three leaves
                                    // the link unset, and a list of one leaves both the image and
                                    // the link unset.
                                    if (j == 0) {
                                        //get lyrics
                                        String malLyric = malCat.getString("term");
                                        lyricEntry.setLyric(malLyric);
                                    } else if (j == 1) {
                                        //get image
                                        String malImage = malCat.getString("term");
                                        lyricEntry.setImage(malImage);
                                    } else if (j == 3) {
                                        // get link
                                        String malLink = malCat.getString("term");
                                        lyricEntry.setLink(malLink);
                                    }
                                }

                                // The title and artist are set last. A JSONException earlier in
                                // the entry drops it and ends this feed.
                                lyricEntry.setTitle(malTitle1);
                                lyricEntry.setArtist(malSinger1);

                                albumsList.add(lyricEntry);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error is printed, and the next album feed still runs.
                    e.printStackTrace();
                }
            }

            // This is album feed 2 of 5. Its entries follow feed 1's in albumsList, and duplicates
            // are not merged.
            JSONObject hin = AlbumFeed4.fetchFeed();
            if (hin != null) {
                try {
                    if (hin.length() > 0) {
                        JSONObject feed = hin.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                LyricEntry lyricEntry = new LyricEntry();
                                JSONObject hinAlbum = entry.getJSONObject(i);

                                JSONObject hinTitle = hinAlbum.getJSONObject("title");
                                String hinTitle1 = hinTitle.getString("$t");

                                JSONObject hinSinger = hinAlbum.getJSONObject("content");
                                String hinSinger1 = hinSinger.getString("$t");

                                JSONArray hinCategory = hinAlbum.getJSONArray("category");
                                for (int j = 0; j < hinCategory.length(); j++) {
                                    JSONObject hinCat = hinCategory.getJSONObject(j);

                                    // The same mapping: the lyric from 0, the image from 1 and the
                                    // link from 3.
                                    if (j == 0) {
                                        //get lyrics
                                        String hinLyric = hinCat.getString("term");
                                        lyricEntry.setLyric(hinLyric);
                                    } else if (j == 1) {
                                        //get image
                                        String hinImage = hinCat.getString("term");
                                        lyricEntry.setImage(hinImage);
                                    } else if (j == 3) {
                                        // get link
                                        String hinLink = hinCat.getString("term");
                                        lyricEntry.setLink(hinLink);
                                    }
                                }

                                lyricEntry.setTitle(hinTitle1);
                                lyricEntry.setArtist(hinSinger1);

                                albumsList.add(lyricEntry);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only this feed's remaining entries are lost on error.
                    e.printStackTrace();
                }
            }

            // This is album feed 3 of 5, parsed like the others.
            JSONObject malvani = AlbumFeed3.fetchFeed();
            if (malvani != null) {
                try {
                    if (malvani.length() > 0) {
                        JSONObject feed = malvani.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                LyricEntry lyricEntry = new LyricEntry();
                                JSONObject marAlbum = entry.getJSONObject(i);

                                JSONObject marTitle = marAlbum.getJSONObject("title");
                                String marTitle1 = marTitle.getString("$t");

                                JSONObject marSinger = marAlbum.getJSONObject("content");
                                String marSinger1 = marSinger.getString("$t");

                                // Each category element must be an object, or getJSONObject throws
                                // and the feed ends at that entry.
                                JSONArray marCategory = marAlbum.getJSONArray("category");
                                for (int j = 0; j < marCategory.length(); j++) {
                                    JSONObject marCat = marCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get lyrics
                                        String marLyric = marCat.getString("term");
                                        lyricEntry.setLyric(marLyric);
                                    } else if (j == 1) {
                                        //get image
                                        String marImage = marCat.getString("term");
                                        lyricEntry.setImage(marImage);
                                    } else if (j == 3) {
                                        // get link
                                        String marLink = marCat.getString("term");
                                        lyricEntry.setLink(marLink);
                                    }
                                }

                                lyricEntry.setTitle(marTitle1);
                                lyricEntry.setArtist(marSinger1);

                                albumsList.add(lyricEntry);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is album feed 4 of 5. A missing feed or entry key throws before any entry is
            // added.
            JSONObject tam = AlbumFeed2.fetchFeed();
            if (tam != null) {
                try {
                    if (tam.length() > 0) {
                        JSONObject feed = tam.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                LyricEntry lyricEntry = new LyricEntry();
                                JSONObject tamAlbum = entry.getJSONObject(i);

                                JSONObject tamTitle = tamAlbum.getJSONObject("title");
                                String tamTitle1 = tamTitle.getString("$t");

                                JSONObject tamSinger = tamAlbum.getJSONObject("content");
                                String tamSinger1 = tamSinger.getString("$t");

                                JSONArray tamCategory = tamAlbum.getJSONArray("category");
                                for (int j = 0; j < tamCategory.length(); j++) {
                                    JSONObject tamCat = tamCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get lyrics
                                        String tamLyric = tamCat.getString("term");
                                        lyricEntry.setLyric(tamLyric);
                                    } else if (j == 1) {
                                        //get image
                                        String tamImage = tamCat.getString("term");
                                        lyricEntry.setImage(tamImage);
                                    } else if (j == 3) {
                                        // get link
                                        String tamLink = tamCat.getString("term");
                                        lyricEntry.setLink(tamLink);
                                    }
                                }

                                // The title comes from title.$t and the artist from content.$t of
                                // the same entry.
                                lyricEntry.setTitle(tamTitle1);
                                lyricEntry.setArtist(tamSinger1);

                                albumsList.add(lyricEntry);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is the last album feed, 5 of 5. After it, onPostExecute serialises albumsList.
            JSONObject tel = AlbumFeed1.fetchFeed();
            if (tel != null) {
                try {
                    if (tel.length() > 0) {
                        JSONObject feed = tel.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                LyricEntry lyricEntry = new LyricEntry();
                                JSONObject telAlbum = entry.getJSONObject(i);

                                JSONObject telTitle = telAlbum.getJSONObject("title");
                                String telTitle1 = telTitle.getString("$t");

                                JSONObject telSinger = telAlbum.getJSONObject("content");
                                String telSinger1 = telSinger.getString("$t");

                                JSONArray telCategory = telAlbum.getJSONArray("category");
                                for (int j = 0; j < telCategory.length(); j++) {
                                    JSONObject telCat = telCategory.getJSONObject(j);

                                    if (j == 0) {
                                        //get lyrics
                                        String telLyric = telCat.getString("term");
                                        lyricEntry.setLyric(telLyric);
                                    } else if (j == 1) {
                                        //get image
                                        String telImage = telCat.getString("term");
                                        lyricEntry.setImage(telImage);
                                    } else if (j == 3) {
                                        // get link
                                        String telLink = telCat.getString("term");
                                        lyricEntry.setLink(telLink);
                                    }
                                }

                                lyricEntry.setTitle(telTitle1);
                                lyricEntry.setArtist(telSinger1);

                                albumsList.add(lyricEntry);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed, and the method still returns normally, so the
                    // chain goes on.
                    e.printStackTrace();
                }
            }

            // onPostExecute reads albumsList, not this Void result.
            return null;
        }

        /**
         * Saves whatever was collected, unless nothing was, before checking the network for the
         * last stage.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Gson gson = new Gson();

            // albumsJson is replaced even when nothing is committed. The albums stored earlier
            // stay under albumsKey whenever this download found none.
            albumsJson = gson.toJson(albumsList);
            if (!albumsList.isEmpty()) {
                prefsEditor.putString(albumsKey, albumsJson).commit();
            }


            // The same network check and single one-second retry as between the earlier stages.
            // Here the next stage is SingersTask.
            boolean networkStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
            if (networkStatus) {
                new SingersTask().execute();
            } else {
                infoText.setText("Internet connection is lost. Checking...");
                delayHandler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boolean nwStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
                                if (nwStatus) {
                                    new SingersTask().execute();
                                } else {
                                    offlineLayout.setVisibility(View.VISIBLE);
                                    offlineLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // After a restart the data version is still the old
                                            // one, so the download repeats from lyrics, and each
                                            // list is replaced only if its new download is
                                            // non-empty.
                                            recreate();
                                            offlineLayout.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                    }
                };
                delayHandler.postDelayed(r, 1000);
            }
        }
    }

    /**
     * This is the last download stage. It reads three feeds, SingerFeed3 to SingerFeed1, into
     * VersionInfo objects in singersList. Its onPostExecute saves the list, may advance the data
     * version and leaves for MainActivity.
     */
    class SingersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            infoText.setText("Initializing for Singers...");
            // Switches the WebView back to loading.html for this stage.
            loadingWebView.loadUrl("file:///android_asset/loading/loading.html");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // This is singer feed 1 of 3. A null result or an object with no keys skips it.
            JSONObject mal = SingerFeed3.fetchFeed();
            if (mal != null) {
                try {
                    if (mal.length() > 0) {
                        JSONObject feed = mal.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                // A new VersionInfo is made for each entry. Only the title and
                                // content are read, and no category, thumbnail or link is needed.
                                VersionInfo versionInfo = new VersionInfo();
                                JSONObject malSinger = entry.getJSONObject(i);

                                JSONObject malTitle = malSinger.getJSONObject("title");
                                String malTitle1 = malTitle.getString("$t");

                                JSONObject malDate = malSinger.getJSONObject("content");
                                String malDate1 = malDate.getString("$t");

                                // title.$t goes to setVersion and content.$t to setDate. An entry
                                // missing either object throws before it is added, ending this
                                // feed.
                                versionInfo.setVersion(malTitle1);
                                versionInfo.setDate(malDate1);

                                singersList.add(versionInfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error is printed, and the next singer feed still runs.
                    e.printStackTrace();
                }
            }

            // This is singer feed 2 of 3. Its entries follow feed 1's in singersList.
            JSONObject tham = SingerFeed2.fetchFeed();
            if (tham != null) {
                try {
                    if (tham.length() > 0) {
                        JSONObject feed = tham.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                VersionInfo versionInfo = new VersionInfo();
                                JSONObject thamSinger = entry.getJSONObject(i);

                                JSONObject thamTitle = thamSinger.getJSONObject("title");
                                String thamTitle1 = thamTitle.getString("$t");

                                JSONObject thamDate = thamSinger.getJSONObject("content");
                                String thamDate1 = thamDate.getString("$t");

                                versionInfo.setVersion(thamTitle1);
                                versionInfo.setDate(thamDate1);

                                singersList.add(versionInfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is the last singer feed, 3 of 3.
            JSONObject tel = SingerFeed1.fetchFeed();
            if (tel != null) {
                try {
                    if (tel.length() > 0) {
                        JSONObject feed = tel.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                VersionInfo versionInfo = new VersionInfo();
                                JSONObject telSinger = entry.getJSONObject(i);

                                JSONObject telTitle = telSinger.getJSONObject("title");
                                String telTitle1 = telTitle.getString("$t");

                                JSONObject telDate = telSinger.getJSONObject("content");
                                String telDate1 = telDate.getString("$t");

                                versionInfo.setVersion(telTitle1);
                                versionInfo.setDate(telDate1);

                                singersList.add(versionInfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // onPostExecute reads singersList, not this Void result.
            return null;
        }

        /**
         * The last step of the download path. It saves the singers list and, when no list came
         * back empty, the new data version. It stops the loading page and leaves for MainActivity
         * 1000 ms later.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Gson gson = new Gson();

            // singersJson is reassigned whether or not it is committed, in the same way as the
            // other two lists.
            singersJson = gson.toJson(singersList);
            if (!singersList.isEmpty()) {
                prefsEditor.putString(singersKey, singersJson).commit();
            }
            // An empty list means its feeds failed, so the next launch downloads again.
            if (!lyricsList.isEmpty() && !albumsList.isEmpty() && !singersList.isEmpty()) {
                prefsEditor.putInt(dataVersionKey, serverDataVersion).commit();
            }

            // The status changes just before the 1000 ms wait and the hand-off.
            infoText.setText("Starting...");
            // stopLoading halts any page load in progress in the WebView.
            loadingWebView.stopLoading();

            delayHandler = new Handler();

            // After 1000 ms MainActivity starts, and finish removes the splash, so going back from
            // MainActivity does not return here.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * This is the first task on the online path, started from onCreate. It reads
     * AnalyzerVersionFeed for the latest app version code, then either shows the update dialog or
     * goes straight to the data check.
     */
    class AppVersionTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            infoText.setText("Initializing... Please wait!");
            // Sets the loading page at the very start of the online path.
            loadingWebView.loadUrl("file:///android_asset/loading/loading.html");
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        protected Void doInBackground(Void... voids) {
            // Each entry overwrites latestVersionName, so the last entry's title wins. For
            // example, titles 40 then 41 leave 41. A JSONException partway through keeps whatever
            // the earlier entries stored.
            JSONObject appVersion = AnalyzerVersionFeed.fetchFeed();
            if (appVersion != null) {
                try {
                    if (appVersion.length() > 0) {
                        JSONObject feed = appVersion.getJSONObject("feed");
                        JSONArray entry = feed.getJSONArray("entry");

                        if (entry.length() > 0) {

                            for (int i = 0; i < entry.length(); i++) {
                                JSONObject appEntry = entry.getJSONObject(i);

                                JSONObject appTitle = appEntry.getJSONObject("title");
                                String app1 = appTitle.getString("$t");

                                JSONObject appContent = appEntry.getJSONObject("content");
                                // Each entry must have a content object. Otherwise this throws
                                // before the title is stored, and latestVersionName keeps the
                                // previous entry's value.
                                String app2 = appContent.getString("$t");

                                latestVersionName = app1;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // onPostExecute works from latestVersionName, not this Void result.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // latestVersionName must hold a plain decimal integer, e.g. "42" parses to 42, which
            // is compared with the installed versionCode. A failed fetch leaves it null, read as 0,
            // so the data check follows. Any other text makes parseInt throw here on the main
            // thread.
            latestVersionCode = latestVersionName == null ? 0 : Integer.parseInt(latestVersionName);

            // For example, installed versionCode 12 with feed title 13 gives 13 > 12, so the
            // update dialog opens. A title of 12, a lower number or a failed fetch goes to
            // checkDataVersion.
            if (latestVersionCode > versionCode) {
                showUpdateDialog();
            } else {
                checkDataVersion();
            }
        }
    }

    /**
     * This is the second online step. It reads AnalyzerDataFeed for a data version number. When
     * that number is above localDataVersion, it starts the download chain; otherwise it opens
     * MainActivity with whatever was stored before.
     */
    class DataVersionTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Changes only the status text. The loading page set by AppVersionTask keeps
                // running.
                infoText.setText("Analyzing to server...");
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            protected Void doInBackground(Void... voids) {
                // Same parsing as AppVersionTask: the last entry's title wins, and an entry
                // without content throws before its title is stored.
                JSONObject appVersion = AnalyzerDataFeed.fetchFeed();
                if (appVersion != null) {
                    try {
                        if (appVersion.length() > 0) {
                            JSONObject feed = appVersion.getJSONObject("feed");
                            JSONArray entry = feed.getJSONArray("entry");

                            if (entry.length() > 0) {

                                for (int i = 0; i < entry.length(); i++) {
                                    JSONObject appEntry = entry.getJSONObject(i);

                                    JSONObject appTitle = appEntry.getJSONObject("title");
                                    String app1 = appTitle.getString("$t");

                                    JSONObject appContent = appEntry.getJSONObject("content");
                                    String app2 = appContent.getString("$t");

                                    latestDataVersionText = app1;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // onPostExecute works from latestDataVersionText, not this Void result.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // latestDataVersionText must hold a plain decimal integer, e.g. "7" gives 7. This
                // is compared with the locally stored data version read in onCreate. A failed
                // fetch leaves it null, read as 0, so the stored data is kept.
                serverDataVersion = latestDataVersionText == null ? 0 : Integer.parseInt(latestDataVersionText);

                // For example, localDataVersion 6 with text 7 gives 7 > 6 and starts LyricsTask. A
                // text of 6 or 5, or a failed fetch, skips the download. On a first launch the
                // local value is 0, so any version of 1 or more downloads.
                if (serverDataVersion > localDataVersion) {
                    infoText.setText("New data found. Analyzing to contents...");

                    // The flag is committed before LyricsTask runs. The new version is committed
                    // only once SingersTask has saved the last list, so a launch where the download
                    // chain stops partway downloads again next time.
                    prefsEditor.putBoolean(newDataKey, true).commit();

                    // The network is checked once more before LyricsTask, with the same single
                    // one-second retry as in checkDataVersion.
                    boolean networkStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
                    if (networkStatus) {
                        new LyricsTask().execute();
                    } else {
                        infoText.setText("Internet connection is lost. Checking...");
                        delayHandler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean nwStatus = NetworkUtils.isNetworkAvailable(getApplicationContext());
                                        if (nwStatus) {
                                            // When the network is back, the download starts with
                                            // lyrics, as it would have without the delay.
                                            new LyricsTask().execute();
                                        } else {
                                            offlineLayout.setVisibility(View.VISIBLE);
                                            offlineLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Recreating reads the data version again in
                                                    // onCreate. The new one is not committed yet, so
                                                    // the next pass downloads.
                                                    recreate();
                                                    offlineLayout.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        };
                        // One check one second later, then the offline layout.
                        delayHandler.postDelayed(r, 1000);
                    }
                } else {
                    // The version is not higher, so the flag is cleared and the splash closes
                    // after 1000 ms. The stored lists and data version stay untouched.
                    prefsEditor.putBoolean(newDataKey, false).commit();
                    infoText.setText("Starting...");
                    // The loading page stops before the delayed hand-off, as at the end of
                    // SingersTask.
                    loadingWebView.stopLoading();

                    delayHandler = new Handler();

                    // After 1000 ms MainActivity starts and finish removes the splash. This branch
                    // and SingersTask.onPostExecute are the only places where this activity hands
                    // off.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                }
            }
    }
}
