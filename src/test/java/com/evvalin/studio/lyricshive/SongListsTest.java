/*
 * Each test opens one list activity with a CAT_KEY category and waits for the single row that
 * matches it. It then taps that row, checks the extras sent to LyricViewerActivity and closes the
 * activity with its close button. The singer screen reads songs stored in preferences, and the
 * chords screen reads a feed served from a temporary folder.
 */
package com.evvalin.studio.lyricshive;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import feedhost.FeedHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evvalin.studio.lyricshive.TestSupport.*;
import static org.junit.Assert.*;

/** A singer's songs (SingerLyricsActivity) and the chords list (Main2Activity). */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static <T extends Activity> T start(Class<T> type, String category) {
        app();
        return Robolectric.buildActivity(type, new Intent().putExtra("CAT_KEY", category)).setup().get();
    }

    static void tapFirstAndClose(Activity activity, String expectedTitle, String expectedLink) throws Exception {
        ListView list = activity.findViewById(R.id.lv_list);
        // Waits for both the adapter count and one laid-out child, so the row exists before it is
        // clicked.
        runUntil(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent lyric = started(activity, LyricViewerActivity.class);
        assertEquals(expectedTitle, lyric.getStringExtra("TITLE_KEY"));
        assertEquals(expectedLink, lyric.getStringExtra("LINK_KEY"));

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singersSongsShowOnlyThatSingerAndOpenTheSongsPage() throws Exception {
        app();
        store("PrefKey1", Arrays.asList(song("Alpha", "Aung Min", "Aye Chan", "https://l.example/a"),
                song("Beta", "Kyaw Zin", "Nilar", "https://l.example/b")));
        // Of the two stored songs, only Beta belongs to Nilar, so one row is expected.
        SingerLyricsActivity songs = start(SingerLyricsActivity.class, "Nilar");

        assertEquals("Nilar", ((TextView) songs.findViewById(R.id.tvHeadText)).getText().toString());
        tapFirstAndClose(songs, "https://lyrics.example/img/Beta.jpg", "https://l.example/b");
    }

    @Test
    public void chordsListShowsTheFeedEntriesOfItsCategory() throws Exception {
        // The host is stopped in finally, so a failed assertion does not leave it serving.
        FeedHost host = serve(folder.getRoot(), "MmLyricsChordsFeed", feed(chord("Song A", "Capo 1"), chord("Song B", "Capo 2")));
        try {
            // "Capo 2" matches only Song B's first category term; its link comes from the fifth
            // link entry, space included.
            tapFirstAndClose(start(Main2Activity.class, "Capo 2"), "Song B", "https://c.example/Song B");
        } finally {
            host.stop();
        }
    }

    /**
     * Builds one feed entry with two category terms and five links, of which only the fifth has an
     * href. The title goes in unescaped, so it must not contain quotes.
     */
    static String chord(String title, String capo) {
        return "{\"title\":{\"$t\":\"" + title + "\"},\"content\":{\"$t\":\"Am G\"},\"media$thumbnail\":{\"url\":\"t\"},"
                + "\"category\":[{\"term\":\"" + capo + "\"},{\"term\":\"Standard\"}],"
                + "\"link\":[{},{},{},{},{\"href\":\"https://c.example/" + title + "\"}]}";
    }
}
