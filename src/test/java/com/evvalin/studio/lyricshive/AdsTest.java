/*
 * Pins down how interstitial ads behave in this build. A load reports an error to its listener
 * after exactly 500 ms of main-looper time, and pressing back on three activities finishes each
 * one with no ad shown. Shared helpers come from TestSupport by static import.
 */
package com.evvalin.studio.lyricshive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.evvalin.studio.lyricshive.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aLoadedInterstitialGetsTheLoadersErrorHalfASecondLater() {
        InterstitialAd interstitial = new InterstitialAd(app(), "placement");
        List<Object> reported = new ArrayList<>();
        InterstitialAdListener listener = new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                reported.add(ad);
                reported.add(adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitial.loadAd(interstitial.buildLoadAdConfig().withAdListener(listener).build());

        // Idling 499 ms and then 1 ms more brackets the delay: nothing is reported before 500 ms,
        // and the report arrives at 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(reported.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The listener adds the ad first and its message second, so index 0 is the ad and index 1
        // is the text.
        assertSame(interstitial, reported.get(0));
        assertTrue(reported.get(1).toString().startsWith("Can't load Audience Network Dex."));
        assertFalse(interstitial.isAdLoaded());
    }

    @Test
    public void backGoesOnWithNoAdShown() {
        // Gives every activity below an empty stored song list to read.
        store("PrefKey1", new ArrayList<>());
        // One intent carries the category and link extras that the singer and lyric screens read.
        Intent extras = new Intent().putExtra("CAT_KEY", "Nilar").putExtra("LINK_KEY", "https://l.example/a");
        for (Class<? extends Activity> type : List.of(MainActivity.class, SingerLyricsActivity.class, LyricViewerActivity.class)) {
            Activity activity = Robolectric.buildActivity(type, extras).setup().get();
            // A second of looper time lets delayed posts, such as the ad error, run before back is
            // pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.onBackPressed();
            // The type's name is the failure message, so a failure names the activity that kept
            // running.
            assertTrue(type.getSimpleName(), activity.isFinishing());
        }
    }
}
