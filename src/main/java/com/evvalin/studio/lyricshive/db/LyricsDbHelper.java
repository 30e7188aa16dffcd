package com.evvalin.studio.lyricshive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's lyrics database helper. Only its constructor is called, so the database is never
 * opened and holds no tables.
 */
public class LyricsDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lyrics.db";
    private static final int DATABASE_VERSION = 1;

    public LyricsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
