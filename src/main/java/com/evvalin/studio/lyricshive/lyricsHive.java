/*
 * Sets the app-wide default serif font from a bundled font file through FontUtil at application
 * startup.
 */
package com.evvalin.studio.lyricshive;

import android.app.Application;

import com.evvalin.studio.lyricshive.util.FontUtil;

public class lyricsHive extends Application {

    @Override
    public void onCreate() {
        FontUtil.setDefaultFont(getApplicationContext(), "SERIF", "font/Zawgyi-One-20051130.ttf");
        super.onCreate();
    }
}
