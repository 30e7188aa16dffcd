/*
 * Fetches SingerFeed2.json from the feed host, or returns null when the request or JSON parsing
 * fails.
 */
package com.evvalin.studio.lyricshive.singerfeed;

import com.evvalin.studio.lyricshive.util.FeedClient;

import org.json.JSONObject;

public class SingerFeed2 {
    public static JSONObject fetchFeed() {
        return FeedClient.fetch("SingerFeed2");
    }
}
