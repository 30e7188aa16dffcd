/*
 * Shows SongInfo rows with four text fields and a favorite toggle, and filters them by a
 * case-insensitive match on the composer. The caller's list is shared with the base adapter as
 * filteredSongs, while songs keeps a separate copy as the search source. Favorite state lives in
 * FavoriteStore. getView asks isFavorite to pick each row's icon and tag, and the click handler
 * adds or removes the song there, keyed by URL.
 */
package com.evvalin.studio.lyricshive.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvalin.studio.lyricshive.FavoriteStore;
import com.evvalin.studio.lyricshive.R;
import com.evvalin.studio.lyricshive.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class LyricAdapter extends ArrayAdapter implements Filterable {

    Context context;
    ArrayList<SongInfo> songs;
    ArrayList<SongInfo> filteredSongs;
    FavoriteStore favorites;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private LayoutInflater inflater;

    public LyricAdapter(Context context, int resource, ArrayList<SongInfo> songs) {
        super(context, resource, songs);

        this.context = context;
        // songs keeps a copy of every entry for the search, and filteredSongs is the list shown.
        this.songs = new ArrayList<>(songs);
        this.filteredSongs = songs;
        inflater = LayoutInflater.from(context);
        favorites = new FavoriteStore();

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = prefs.edit();
    }

    public SongInfo getSong(int position) {
        return filteredSongs.get(position);
    }

    /**
     * Re-reads the stored favorites on every call, and getView calls it for each bound row and
     * each click. A song counts as a favorite when a stored entry has the same URL. A null list
     * from the store means no favorites.
     */
    public boolean isFavorite(SongInfo s) {
        boolean isFav = false;
        List<SongInfo> listFav = favorites.getFavorites(context);
        if (listFav != null) {
            for (SongInfo f : listFav) {
                // This is a linear scan that stops at the first URL match, so each call costs one
                // store read plus up to one pass over the stored list.
                if (f.getUrl().equals(s.getUrl())) {
                    isFav = true;
                    break;
                }
            }
        }
        return isFav;
    }

    @Override public Filter getFilter() {
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Lowercasing both sides makes "bach" match the composer "J. S. Bach". An empty
                // query skips the loop and returns all of songs.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<SongInfo> list;
                int count = 0;
                if (filterString != null && filterString.length() > 0) {
                    list = new ArrayList<>();

                    for (SongInfo s : songs) {
                        if (s.getComposer().toLowerCase().contains(filterString)) {
                            list.add(s);
                        }
                    }

                    results.values = list;
                    count = list.size();
                } else {
                    results.values = songs;
                    count = songs.size();
                }
                results.count = count;
                return results;
            }

            @Override protected void publishResults(CharSequence constraint, FilterResults results) {
                // The base adapter holds filteredSongs itself, so clearing and refilling it in
                // place keeps the reported count in step with getSong.
                clear();
                for (SongInfo s : (ArrayList<SongInfo>) results.values) {
                    filteredSongs.add(s);
                }
                notifyDataSetChanged();
            }
        };
        return nameFilter;
    }

    @Override
    public Object getItem(int position) {
        return getSong(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            View row = inflater.inflate(R.layout.root_view_lyrics, parent, false);
            holder = ViewHolder.fromLayout((RelativeLayout) row);
            row.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final SongInfo song = getSong(position);
        String album = song.getAlbum();
        String arr = song.getGenre();
        String comp = song.getYear();
        String unt = song.getLanguage();
        String title = song.getTitle();

        // Album, genre, year and language fill the title view and the three singer views, in that
        // order.
        holder.title.setText(album);
        holder.singer1.setText(arr);
        holder.singer2.setText(comp);
        holder.singer3.setText(unt);

        // The icon and the tag are always set together, because the click handler reads the tag
        // rather than the store to decide whether a tap means add or remove.
        if (isFavorite(song)) {
            holder.favOff.setImageResource(R.drawable.save_act);
            holder.favOff.setTag("on");
        } else {
            holder.favOff.setImageResource(R.drawable.save_inact);
            holder.favOff.setTag("off");
        }

        final ViewHolder finalHolder = holder;
        // A new listener is set on each bind, so a recycled row acts on the song now bound to it,
        // which is captured as the final song.
        holder.favOff.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String toastText = "";
                // An "off" tag means add. isFavorite is checked again because the same URL may
                // have been stored since the row was bound, for example from another row; in that
                // case only a notice is shown. An "on" tag removes the song if it is stored. If it
                // is no longer stored, the tap does nothing and shows no toast.
                if (finalHolder.favOff.getTag().toString().equalsIgnoreCase("off")) {
                    if (isFavorite(song))
                        toastText = "Data is already exists.";
                    else {
                        favorites.addFavorite(context, song);
                        finalHolder.favOff.setTag("on");
                        finalHolder.favOff.setImageResource(R.drawable.save_act);
                        toastText = song.getAlbum() + " saved to favorite.";
                    }
                } else if (isFavorite(song)) {
                    favorites.removeFavorite(context, song);
                    finalHolder.favOff.setTag("off");
                    finalHolder.favOff.setImageResource(R.drawable.save_inact);
                    toastText = song.getAlbum() + " removed from favorite.";
                } else
                    return;
                Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
            }
        });
        return holder.root;
    }

}
