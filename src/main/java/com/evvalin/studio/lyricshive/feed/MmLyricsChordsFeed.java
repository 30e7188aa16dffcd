/*
 * Returns the MmLyricsChordsFeed JSON feed via loadFeed and FeedClient.fetch, or null when
 * fetching or parsing fails.
 */
package com.evvalin.studio.lyricshive.feed;

import com.evvalin.studio.lyricshive.util.FeedClient;

import org.json.JSONObject;

public class MmLyricsChordsFeed {
    public static JSONObject loadFeed() {
        return FeedClient.fetch("MmLyricsChordsFeed");
    }
}
