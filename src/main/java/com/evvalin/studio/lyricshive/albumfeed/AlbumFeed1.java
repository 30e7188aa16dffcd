/*
 * Returns the AlbumFeed1 JSON feed via FeedClient.fetch, or null when fetching or parsing fails.
 */
package com.evvalin.studio.lyricshive.albumfeed;

import com.evvalin.studio.lyricshive.util.FeedClient;

import org.json.JSONObject;

public class AlbumFeed1 {
    public static JSONObject fetchFeed() {
        return FeedClient.fetch("AlbumFeed1");
    }
}
