/*
 * Returns the LyricFeed1221201915 JSON feed via FeedClient.fetch, or null when fetching or parsing
 * fails.
 */
package com.evvalin.studio.lyricshive.feed;

import com.evvalin.studio.lyricshive.util.FeedClient;

import org.json.JSONObject;

public class LyricFeed1221201915 {
    public static JSONObject fetchFeed() {
        return FeedClient.fetch("LyricFeed1221201915");
    }
}
