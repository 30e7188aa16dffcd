package com.evvalin.studio.lyricshive.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches one JSON feed from the feed host. The host's base address is the system property
 * "lyricshive.feedBaseUrl", which points it at another host (such as the stand-in in stubs/).
 */
public class FeedClient {
    public static final String BASE_URL_PROPERTY = "lyricshive.feedBaseUrl";
    static final String DEFAULT_BASE_URL = "https://feeds.lyricshive.example/";

    /**
     * Returns null for a non-200 answer, an answer that is not a JSON object, or no connection.
     */
    public static JSONObject fetch(String feedName) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + feedName + ".json");
            connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return new JSONObject(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
            }
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
