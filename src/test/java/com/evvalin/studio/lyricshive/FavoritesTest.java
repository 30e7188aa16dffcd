/*
 * Exercises favourites through MainActivity. A row's star toggles the song in FavoriteStore and
 * swaps its drawable, and menu 5 lists the stored favourites and opens the tapped one. Favourites
 * that were never saved show a toast, while a saved empty list shows only the no-data image. Each
 * test starts with one song, Alpha, stored under PrefKey1.
 */
package com.evvalin.studio.lyricshive;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.evvalin.studio.lyricshive.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    Context app;

    @Before
    public void storeSongs() {
        app = app();
        store("PrefKey1", Arrays.asList(song("Alpha", "Aung Min", "Aye Chan", "https://l.example/a")));
    }

    /**
     * Returns the drawable resource the star's current image was created from, so tests compare
     * R.drawable ids rather than drawable objects.
     */
    static int star(ImageView star) {
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theStarOnARowAddsTheSongAndRemovesItAgain() {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.lv_list);
        // Row 0 is built straight from the adapter with no recycled view; the clicks act on this
        // view, not on a row inside the list.
        ImageView star = list.getAdapter().getView(0, null, list).findViewById(R.id.fav_off);
        assertEquals(R.drawable.save_inact, star(star));

        star.performClick();
        assertEquals(R.drawable.save_act, star(star));
        // A new FavoriteStore instance reads what the click stored for app.
        assertEquals("https://l.example/a", new FavoriteStore().getFavorites(app).get(0).getUrl());

        star.performClick();
        assertEquals(R.drawable.save_inact, star(star));
        assertEquals(0, new FavoriteStore().getFavorites(app).size());
    }

    @Test
    public void favouritesListShowsTheStoredSongsAndOpensTheTappedOne() throws Exception {
        new FavoriteStore().addFavorite(app, song("Beta", "Kyaw Zin", "Nilar", "https://l.example/b"));
        MainActivity main = startMain();
        tap(main, R.id.iv_menu5);

        ListView list = main.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());
        // The click passes a null view, position 0 and id 0, so the list's item handler has to
        // work from the position alone.
        list.performItemClick(null, 0, 0);
        Intent lyric = started(main, LyricViewerActivity.class);
        assertEquals("https://l.example/b", lyric.getStringExtra("LINK_KEY"));
    }

    @Test
    public void emptyFavouritesShowTheNoDataImageAndANeverStoredListAToast() {
        MainActivity main = startMain();
        tap(main, R.id.iv_menu5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
        assertEquals("Favorite is empty. Please select your favorites.", ShadowToast.getTextOfLatestToast());

        new FavoriteStore().saveFavorites(app, new ArrayList<>());
        // Cleared here so the zero count below covers only the taps that follow.
        ShadowToast.reset();
        // Switching to menu 1 first makes the next menu 5 tap a fresh switch to favourites.
        tap(main, R.id.iv_menu1);
        tap(main, R.id.iv_menu5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
