/*
 * Returns the AnalyzerVersionFeed JSON feed via FeedClient.fetch, or null when fetching or parsing
 * fails.
 */
package com.evvalin.studio.lyricshive.feed;

import com.evvalin.studio.lyricshive.util.FeedClient;

import org.json.JSONObject;

public class AnalyzerVersionFeed {
    public static JSONObject fetchFeed() {
        return FeedClient.fetch("AnalyzerVersionFeed");
    }
}
