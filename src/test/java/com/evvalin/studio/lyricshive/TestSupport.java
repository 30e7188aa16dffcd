package com.evvalin.studio.lyricshive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evvalin.studio.lyricshive.model.SongInfo;
import com.evvalin.studio.lyricshive.util.FeedClient;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import feedhost.FeedHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the host's part (providers, network, feed host) and waiting. */
class TestSupport {

    static Context app() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        return app;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void store(String key, Object value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, new Gson().toJson(value)).commit();
    }

    static SongInfo song(String album, String composer, String genre, String url) {
        SongInfo song = new SongInfo();
        song.setAlbum(album);
        song.setComposer(composer);
        song.setGenre(genre);
        song.setTitle("https://lyrics.example/img/" + album + ".jpg");
        song.setUrl(url);
        return song;
    }

    static MainActivity startMain() {
        app();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a menu icon and lets the fragment transaction commit. */
    static void tap(MainActivity main, int menu) {
        main.findViewById(menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity that from starts next and checks that it is the given one. */
    static Intent started(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Serves the given feeds (name, JSON text) and points the app's feed setting at them. */
    static FeedHost serve(File folder, String... feeds) throws IOException {
        for (int i = 0; i < feeds.length; i += 2) {
            Files.write(new File(folder, feeds[i] + ".json").toPath(), feeds[i + 1].getBytes("UTF-8"));
        }
        FeedHost host = new FeedHost(folder.toPath());
        System.setProperty(FeedClient.BASE_URL_PROPERTY, host.baseUrl());
        return host;
    }

    /** A feed of entries, each given as its JSON object text. */
    static String feed(String... entries) {
        return "{\"feed\":{\"entry\":[" + String.join(",", entries) + "]}}";
    }

    /** Runs the main thread's tasks and delayed posts while background work goes on. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
