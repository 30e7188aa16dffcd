/*
 * Tests LyricViewerActivity's WebView handling by calling its WebViewClient and key listener
 * directly. An error on the main frame swaps in the bundled error page and overlay, and reload
 * hides the overlay 200 ms after the next page finishes. Back steps through web history, and an
 * offline start loads nothing. open builds the activity with title and link extras, and request
 * fakes the request the client receives.
 */
package com.evvalin.studio.lyricshive;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

import static com.evvalin.studio.lyricshive.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LyricViewerActivityTest {
    static final String LINK = "https://lyrics.example/2019/12/song.html";

    static LyricViewerActivity open() {
        app();
        Intent intent = new Intent().putExtra("TITLE_KEY", "Song").putExtra("LINK_KEY", LINK);
        return Robolectric.buildActivity(LyricViewerActivity.class, intent).setup().get();
    }

    /**
     * A dynamic proxy answers every boolean method, such as isForMainFrame, with forMainFrame. Any
     * method returning Uri gets LINK parsed, and all other methods get null.
     */
    static WebResourceRequest request(boolean forMainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(LyricViewerActivityTest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? forMainFrame
                        : method.getReturnType() == Uri.class ? Uri.parse(LINK) : null);
    }

    @Test
    public void loadErrorShowsTheErrorPageAndReloadHidesItAfterTheNextCleanPage() {
        LyricViewerActivity viewer = open();
        WebView webView = viewer.findViewById(R.id.webV);
        ShadowWebView shadow = shadowOf(webView);
        View overlay = viewer.findViewById(R.id.layoutRequestError);
        assertEquals(LINK, shadow.getLastLoadedUrl());

        WebViewClient client = shadow.getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "host lookup";
            }
        };
        // An error on a sub-resource (forMainFrame false) must leave the page and the overlay as
        // they were.
        client.onReceivedError(webView, request(false), error);
        assertEquals(LINK, shadow.getLastLoadedUrl());
        // Checked as "not VISIBLE" because the overlay may start either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, overlay.getVisibility());
        client.onReceivedError(webView, request(true), error);
        assertEquals("file:///android_asset/errorPage.html", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("No Internet connection...", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.reloadBtn).performClick();
        assertEquals(LINK, shadow.getLastLoadedUrl());
        // The test reports the reloaded page as finished itself, which starts the hide delay.
        client.onPageFinished(webView, LINK);
        // Idling 199 ms and then 1 ms more shows the overlay hides exactly 200 ms after the page
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void backWalksTheWebHistoryAndTheMenuButtonLeaves() {
        LyricViewerActivity viewer = open();
        WebView webView = viewer.findViewById(R.id.webV);
        // Two history entries let the view go back, so back should step once rather than leave.
        shadowOf(webView).pushEntryToHistory(LINK);
        shadowOf(webView).pushEntryToHistory(LINK + "#verse");
        // View has no public getter for its OnKeyListener, so it is read through the hidden
        // getListenerInfo and its mOnKeyListener field.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(webView, "getListenerInfo"), "mOnKeyListener");
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.iv_menu6).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void offlineShowsTheOfflineLayout() {
        app();
        // Goes offline after the app exists and before the activity is built, so the activity's
        // first check already sees no network.
        goOffline();
        LyricViewerActivity viewer = open();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_lyOffline).getVisibility());
        // A null last URL shows loadUrl was never called.
        assertNull(shadowOf((WebView) viewer.findViewById(R.id.webV)).getLastLoadedUrl());
    }
}
