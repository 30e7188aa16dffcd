/*
 * Stores the favorites as a single Gson JSON array under the key "lyrics_favo" in the private
 * "LYRICS_FAV" preferences file. getFavorites parses that string. addFavorite and removeFavorite
 * each read the whole list, change it in memory and write the whole list back through
 * saveFavorites.
 */
package com.evvalin.studio.lyricshive;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalin.studio.lyricshive.model.SongInfo;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStore {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public ArrayList<SongInfo> getFavorites(Context context) {
        ArrayList<SongInfo> favorites = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("LYRICS_FAV", Context.MODE_PRIVATE);

        // Returns null only when the key is absent. A stored empty array gives back an empty list.
        if (sharedPreferences.contains("lyrics_favo")) {
            String jsonFavorites = sharedPreferences.getString("lyrics_favo", null);
            Gson gson = new Gson();
            ArrayList<SongInfo> items = gson.fromJson(jsonFavorites, new TypeToken<ArrayList<SongInfo>>(){}.getType());

            if (items.size() > 0) {
                for (SongInfo fav : items) {
                    favorites.add(fav);
                }
            }
            return favorites;
        } else {
            return null;
        }
    }

    /**
     * Adds without a duplicate check, so adding the same song twice stores it twice.
     */
    public void addFavorite(Context context, SongInfo entry) {
        List<SongInfo> lyrics = getFavorites(context);

        if (lyrics == null)
            lyrics = new ArrayList<>();
        lyrics.add(entry);
        saveFavorites(context, lyrics);
    }

    public void saveFavorites(Context context, List<SongInfo> favorites) {
        prefs = context.getSharedPreferences("LYRICS_FAV", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        // commit() writes to disk synchronously and blocks the caller until the write finishes.
        // The whole array is replaced on every save.
        prefsEditor.putString("lyrics_favo", jsonFavorites).commit();
    }

    /**
     * Removes only the first entry equal to song. Nothing is saved when no list has been stored
     * yet.
     */
    public void removeFavorite(Context context, SongInfo song) {
        ArrayList<SongInfo> favorites = getFavorites(context);

        if (favorites != null) {
            favorites.remove(song);
            saveFavorites(context, favorites);
        }
    }
}
