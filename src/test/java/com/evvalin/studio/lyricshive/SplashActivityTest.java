/*
 * Runs SplashActivity against a FeedHost serving named feeds from a temporary folder, and stopHost
 * shuts it down after each test. When the served data version is newer than the stored PrefData,
 * the lyric, album and singer feeds are parsed into PrefKey1 to PrefKey3 and the new version is
 * stored. A newer app version shows an update dialog instead. An equal data version or failing
 * version feeds go straight to MainActivity. Losing the connection during the download, or
 * starting offline, shows the offline layout.
 */
package com.evvalin.studio.lyricshive;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import feedhost.FeedHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evvalin.studio.lyricshive.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Category terms map to genre, year and language, with the third term skipped. The fifth link
     * becomes the URL, and "s72-c" in the thumbnail becomes "s640" in the stored image URL.
     */
    static final String LYRIC = "{\"title\":{\"$t\":\"Song A\"},\"content\":{\"$t\":\"Composer A\"},"
            + "\"media$thumbnail\":{\"url\":\"https://h.example/s72-c/a.jpg\"},"
            + "\"category\":[{\"term\":\"Singer A\"},{\"term\":\"2019\"},{\"term\":\"skip\"},{\"term\":\"Myanmar\"}],"
            + "\"link\":[{\"href\":\"0\"},{\"href\":\"1\"},{\"href\":\"2\"},{\"href\":\"3\"},{\"href\":\"https://h.example/a.html\"}]}";
    /**
     * The four category terms map to lyric, image, a skipped term and link.
     */
    static final String ALBUM = "{\"title\":{\"$t\":\"Album A\"},\"content\":{\"$t\":\"Artist A\"},"
            + "\"category\":[{\"term\":\"Lyric A\"},{\"term\":\"img\"},{\"term\":\"skip\"},{\"term\":\"LINK:x;BODY:y\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Builds a feed with one entry whose title is the version number.
     */
    static String version(String number) {
        return feed("{\"title\":{\"$t\":\"" + number + "\"},\"content\":{\"$t\":\"note\"}}");
    }

    static SplashActivity launch() {
        app();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @Test
    public void newerDataStoresTheParsedFeedsAndOpensMain() throws Exception {
        // The served data version 2 is newer than the nothing stored. "LyricsFeed2" serves invalid
        // JSON, yet the other lyric feed's entry is still stored.
        host = serve(folder.getRoot(), "AnalyzerVersionFeed", version("1"), "AnalyzerDataFeed", version("2"),
                "LyricFeed1221201932", feed(LYRIC), "LyricsFeed2", "not json", "AlbumFeed5", feed(ALBUM),
                "SingerFeed1", feed("{\"title\":{\"$t\":\"Singer A\"},\"content\":{\"$t\":\"Bio\"}}"));
        SplashActivity splash = launch();

        started(splash, MainActivity.class);
        // The label joins the app's version name and version code.
        assertEquals("Version: 1.0(1)", ((TextView) splash.findViewById(R.id.versionInfo)).getText().toString());
        assertEquals("[{\"genre\":\"Singer A\",\"year\":\"2019\",\"language\":\"Myanmar\",\"album\":\"Song A\","
                + "\"composer\":\"Composer A\",\"title\":\"https://h.example/s640/a.jpg\",\"url\":\"https://h.example/a.html\"}]",
                prefs().getString("PrefKey1", null));
        assertEquals("[{\"title\":\"Album A\",\"artist\":\"Artist A\",\"lyric\":\"Lyric A\",\"image\":\"img\",\"link\":\"LINK:x;BODY:y\"}]",
                prefs().getString("PrefKey2", null));
        assertEquals("[{\"version\":\"Singer A\",\"date\":\"Bio\"}]", prefs().getString("PrefKey3", null));
        // PrefData takes the served data version, 2.
        assertEquals(2, prefs().getInt("PrefData", 0));
        assertTrue(prefs().getBoolean("isNewData", false));
    }

    @Test
    public void newerAppVersionAsksToUpdateThenOpensThePageOrGoesOn() throws Exception {
        // App version 5 is newer than the installed one, and data version 1 equals the stored
        // PrefData, so only the update dialog comes into play.
        host = serve(folder.getRoot(), "AnalyzerVersionFeed", version("5"), "AnalyzerDataFeed", version("1"));
        prefs().edit().putInt("PrefData", 1).commit();

        SplashActivity splash = launch();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://developer.example/p/app.html", page.getDataString());

        // Reset so the next wait finds the second launch's dialog rather than the first one.
        ShadowDialog.reset();
        splash = launch();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        started(splash, MainActivity.class);
    }

    @Test
    public void sameDataVersionOpensMainWithoutDownloading() throws Exception {
        host = serve(folder.getRoot(), "AnalyzerVersionFeed", version("1"), "AnalyzerDataFeed", version("3"),
                "LyricFeed1221201932", feed(LYRIC));
        // The stored version 3 equals the served one, so PrefKey1 stays unwritten even though a
        // lyric feed is served, and isNewData is set back to false.
        prefs().edit().putInt("PrefData", 3).putBoolean("isNewData", true).commit();

        started(launch(), MainActivity.class);
        assertFalse(prefs().contains("PrefKey1"));
        assertFalse(prefs().getBoolean("isNewData", true));
    }

    @Test
    public void failedVersionFeedsOpenMainWithoutDownloading() throws Exception {
        // The host serves no feeds, so both version requests fail and PrefData stays unset.
        host = serve(folder.getRoot());
        started(launch(), MainActivity.class);
        assertFalse(prefs().contains("PrefData"));
    }

    @Test
    public void aConnectionLostWhileDownloadingKeepsTheStoredLyricsAndDataVersion() throws Exception {
        host = serve(folder.getRoot(), "AnalyzerVersionFeed", version("1"), "AnalyzerDataFeed", version("2"));
        prefs().edit().putString("PrefKey1", "[{\"album\":\"Old\"}]").putInt("PrefData", 1).commit();
        // Only create() runs, and the watcher is attached to the info text right after it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ((TextView) splash.findViewById(R.id.info)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Cuts the network when the info text reaches the lyrics step, partway through the
                // download.
                if (s.toString().equals("Initializing for Lyrics...")) {
                    goOffline();
                }
            }
        });

        runUntil(() -> splash.findViewById(R.id.ll_SplashOffline).getVisibility() == View.VISIBLE);
        // The old lyrics and data version 1 survive, so a download that fails does not overwrite
        // them.
        assertEquals("[{\"album\":\"Old\"}]", prefs().getString("PrefKey1", null));
        assertEquals(1, prefs().getInt("PrefData", 0));
    }

    @Test
    public void offlineShowsTheOfflineLayout() throws Exception {
        app();
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_SplashOffline).getVisibility());
        assertEquals("No Internet Connection...", ShadowToast.getTextOfLatestToast());
        // No activity was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
