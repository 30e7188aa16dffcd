/*
 * Covers MainActivity's menu screens against what storeFeeds seeds: songs under PrefKey1, albums
 * as LyricEntry under PrefKey2 and singers as VersionInfo under PrefKey3. open taps a menu after
 * start-up, albums reads row titles in adapter order, and search drives the SearchView. The
 * three-argument search polls with runUntil because the row count changes only after filtering has
 * run. Further tests cover never-stored lists, the menu panel toggle and an offline start.
 */
package com.evvalin.studio.lyricshive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalin.studio.lyricshive.model.LyricEntry;
import com.evvalin.studio.lyricshive.model.SongInfo;
import com.evvalin.studio.lyricshive.model.VersionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.evvalin.studio.lyricshive.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void storeFeeds() {
        app();
        // Songs are stored unsorted and in mixed case ("beta", "Alpha", "gamma"), so sorting and
        // case-blind search show in row order.
        store("PrefKey1", Arrays.asList(song("beta", "Kyaw Zin", "Nilar", "https://l.example/b"),
                song("Alpha", "Aung Min", "Aye Chan", "https://l.example/a"),
                song("gamma", "Aung Min", "Aye Chan", "https://l.example/g")));
        store("PrefKey2", Arrays.asList(album("First", "Aye Chan", "LINK:abc;BODY:xyz"), album("Second", "Nilar", "LINK:def;BODY:uvw")));
        store("PrefKey3", Arrays.asList(singer("Aye Chan", "Pop singer"), singer("Nilar", "Classic singer")));
    }

    /**
     * The link holds a "LINK:...;BODY:..." string; opening an album sends the LINK part, so
     * "LINK:abc;BODY:xyz" gives "abc".
     */
    static LyricEntry album(String title, String artist, String link) {
        LyricEntry album = new LyricEntry();
        album.setTitle(title);
        album.setArtist(artist);
        album.setLink(link);
        return album;
    }

    /**
     * Singers reuse VersionInfo: version holds the name and date holds the description that singer
     * search matches.
     */
    static VersionInfo singer(String name, String about) {
        VersionInfo singer = new VersionInfo();
        singer.setVersion(name);
        singer.setDate(about);
        return singer;
    }

    static MainActivity open(int menu) {
        MainActivity main = startMain();
        tap(main, menu);
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Joins each item's getAlbum, which is the first value passed to song(), so "beta Alpha gamma"
     * is the stored order.
     */
    static String albums(ListView list) {
        StringBuilder albums = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            albums.append(((SongInfo) list.getAdapter().getItem(i)).getAlbum()).append(' ');
        }
        return albums.toString().trim();
    }

    /**
     * The query is submitted only when it is non-empty; an empty query just clears the text.
     */
    static void search(MainActivity main, String query) {
        ((SearchView) main.findViewById(R.id.searchV)).setQuery(query, !query.isEmpty());
    }

    /** Searches and waits until the list holds the given number of rows. */
    static void search(MainActivity main, String query, int rows) throws InterruptedException {
        search(main, query);
        ListView list = main.findViewById(R.id.lv_list);
        runUntil(() -> list.getAdapter().getCount() == rows);
    }

    @Test
    public void homeListsTheStoredSongsAndOpensTheTappedOne() throws Exception {
        MainActivity main = startMain();
        // The two home web views load their fixed pages at start-up.
        assertEquals("https://main-page.example/", shadowOf((WebView) main.findViewById(R.id.wv_Main)).getLastLoadedUrl());
        assertEquals("https://second-page.example/", shadowOf((WebView) main.findViewById(R.id.wv_Main2)).getLastLoadedUrl());
        ListView list = main.findViewById(R.id.lv_list);
        assertEquals("beta Alpha gamma", albums(list));
        SwipeRefreshLayout refresh = main.findViewById(R.id.Refresh);
        // The refresh listener is read from mListener by reflection and fired directly; the rows
        // must come back in the stored order.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals("beta Alpha gamma", albums(list));

        // Position 1 is Alpha; its image extra is built from the title, "Alpha" becoming
        // ".../img/Alpha.jpg".
        list.performItemClick(null, 1, 1);
        Intent lyric = started(main, LyricViewerActivity.class);
        assertEquals("Alpha", lyric.getStringExtra("TITLE_KEY"));
        assertEquals("Aung Min", lyric.getStringExtra("DATA_KEY"));
        assertEquals("https://l.example/a", lyric.getStringExtra("LINK_KEY"));
        assertEquals("https://lyrics.example/img/Alpha.jpg", lyric.getStringExtra("IMG_KEY"));
    }

    @Test
    public void lyricsListCountsSortsAndSearchesByComposer() throws Exception {
        MainActivity main = open(R.id.iv_menu2);
        ListView list = main.findViewById(R.id.lv_list);
        assertEquals("Total lyrics: 3", text(main, R.id.tv_totallyrics));

        // The sort toggles: the first click sorts ascending ignoring case, and the second click
        // reverses it.
        main.findViewById(R.id.ls_menu).performClick();
        assertEquals("Alpha beta gamma", albums(list));
        main.findViewById(R.id.ls_menu).performClick();
        assertEquals("gamma beta Alpha", albums(list));

        // Search matches the composer: "kyaw" keeps only beta, "aung" keeps Alpha and gamma, "a"
        // keeps all three and "zin" keeps beta.
        search(main, "kyaw", 1);
        assertEquals("beta", albums(list));
        // ls_menu2 brings back all three rows.
        main.findViewById(R.id.ls_menu2).performClick();
        assertEquals(3, list.getAdapter().getCount());
        search(main, "aung", 2);
        search(main, "a", 3);
        search(main, "zin", 1);
        search(main, "");
        assertEquals(3, list.getAdapter().getCount());

        // A Wi-Fi network that is still CONNECTING is not connected, so reopening the screen and
        // sorting leaves the list empty.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        tap(main, R.id.iv_menu2);
        main.findViewById(R.id.ls_menu).performClick();
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_list)).getCount());
    }

    @Test
    public void singersListSearchesAndOpensTheSingersSongs() throws Exception {
        MainActivity main = open(R.id.iv_menu3);
        ListView list = main.findViewById(R.id.lv_list);
        assertEquals("Total singers: 2", text(main, R.id.tv_totalsingers));

        // "classic" matches only Nilar's description, while "singer" matches both descriptions.
        search(main, "classic", 1);
        search(main, "singer", 2);
        search(main, "classic", 1);
        // After filtering, row 0 is Nilar, and that name goes on as the category.
        list.performItemClick(null, 0, 0);
        Intent songs = started(main, SingerLyricsActivity.class);
        assertEquals("Nilar", songs.getStringExtra("CAT_KEY"));
    }

    @Test
    public void albumsListSearchesByArtistAndOpensTheAlbumLink() throws Exception {
        MainActivity main = open(R.id.iv_menu4);
        ListView list = main.findViewById(R.id.lv_list);
        assertEquals("Total albums: 2", text(main, R.id.tv_totalalbums));

        // "nil" matches only Second's artist Nilar, and "a" matches both artists; after the empty
        // query, row 0 is First.
        search(main, "nil", 1);
        search(main, "a", 2);
        search(main, "");
        list.performItemClick(null, 0, 0);
        Intent page = started(main, LyricViewerActivity.class);
        assertEquals("First", page.getStringExtra("TITLE_KEY"));
        assertEquals("abc", page.getStringExtra("LINK_KEY"));
    }

    @Test
    public void neverStoredListsShowNoDataInsteadOfFailing() {
        // Clears every preference, including those storeFeeds wrote, so no list has ever been
        // stored.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        MainActivity main = startMain();
        for (int menu : new int[]{R.id.iv_menu1, R.id.iv_menu2, R.id.iv_menu3, R.id.iv_menu4}) {
            // Reset for each menu so the toast checked comes from that tap alone.
            ShadowToast.reset();
            tap(main, menu);
            assertEquals("No data found!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void menuZeroTogglesTheMenuPanel() {
        MainActivity main = startMain();
        View panel = main.findViewById(R.id.menu_gp);
        // The panel alternates between VISIBLE and INVISIBLE, not GONE.
        main.findViewById(R.id.iv_menu0).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.findViewById(R.id.iv_menu0).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void offlineShowsTheOfflineLayoutWhoseTapRetries() {
        app();
        goOffline();
        MainActivity main = startMain();
        View offline = main.findViewById(R.id.ll_MainOffline);
        assertEquals(View.VISIBLE, offline.getVisibility());
        // An offline start places no fragment in mainLayout.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.mainLayout));

        // Tapping the offline layout retries; with the network still down, it shows the toast
        // again.
        offline.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
    }
}
