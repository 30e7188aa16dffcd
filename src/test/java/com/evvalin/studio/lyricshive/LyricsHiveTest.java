/*
 * Checks that once Robolectric has created the Application, Typeface.SERIF reports the bundled
 * font asset as its family name.
 */
package com.evvalin.studio.lyricshive;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LyricsHiveTest {

    @Test
    public void serifIsTheBundledFontOnceTheAppHasStarted() {
        assertEquals("font/Zawgyi-One-20051130.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
    }
}
