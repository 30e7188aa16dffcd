/*
 * Binds SongInfo rows from a list shared with the base adapter, loads each row image with Picasso,
 * and keeps a favorite toggle in step with FavoriteStore by URL. Searches build their results from
 * allSongs and refill the shared list in place, so getSong, getItem and getView index the current
 * matches. allSongs exists only after the first getFilter call and is never refreshed, so entries
 * added to the list later are not part of any search.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for SongInfo rows with an image and a favorite toggle. It is searchable by genre:
 * songs is the list shown, and allSongs a copy of every song, taken by the first search.
 */
public class SingerLyricAdapter extends ArrayAdapter implements Filterable {

    Context context;
    ArrayList<SongInfo> songs;
    ArrayList<SongInfo> allSongs;
    FavoriteStore favorites;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private LayoutInflater inflater;

    public SingerLyricAdapter(Context context, int resource, ArrayList<SongInfo> songs) {
        super(context, resource, songs);

        this.context = context;
        this.songs = songs;
        inflater = LayoutInflater.from(context);
        favorites = new FavoriteStore();

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = prefs.edit();
    }

    public SongInfo getSong(int position) {
        return songs.get(position);
    }

    /**
     * Re-reads the stored favorites on every call, for each bound row and click. A stored entry with
     * the same URL counts. A null list means none are stored.
     */
    public boolean isFavorite(SongInfo s) {
        boolean isFav = false;
        List<SongInfo> listFav = favorites.getFavorites(context);
        if (listFav != null) {
            for (SongInfo f : listFav) {
                // The scan stops at the first stored entry whose URL equals this song's, and no
                // other fields are compared.
                if (f.getUrl().equals(s.getUrl())) {
                    isFav = true;
                    break;
                }
            }
        }
        return isFav;
    }

    @Override public Filter getFilter() {
        // Taken on the UI thread, once the caller has filled songs, before a search changes it.
        if (allSongs == null) {
            allSongs = new ArrayList<>(songs);
        }
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Once lowercased, "rock" matches the genre "Soft Rock". An empty query returns
                // the whole snapshot and its size.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<SongInfo> list;
                int count = 0;
                if (filterString != null && filterString.length() > 0) {
                    list = new ArrayList<>();

                    for (SongInfo s : allSongs) {
                        if (s.getGenre().toLowerCase().contains(filterString)) {
                            list.add(s);
                        }
                    }

                    results.values = list;
                    count = list.size();
                } else {
                    results.values = allSongs;
                    count = allSongs.size();
                }
                results.count = count;
                return results;
            }

            @Override protected void publishResults(CharSequence constraint, FilterResults results) {
                // clear() empties songs itself, the list the base adapter counts. The results
                // never alias songs, since allSongs and each match list are separate lists, so the
                // loop never adds to the list it is reading.
                clear();
                for (SongInfo s : (ArrayList<SongInfo>) results.values) {
                    songs.add(s);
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
            // A new row is bound once through ViewHolder and cached as its tag. A recycled row
            // reuses the tag and returns its own root.
            View row = inflater.inflate(R.layout.root_view__singerlyrics, parent, false);
            holder = ViewHolder.fromLayout((RelativeLayout) row);
            row.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final SongInfo song = getSong(position);
        String album = song.getAlbum();
        String title = song.getTitle();
        // The title value serves as the image address, with the same drawable used as both
        // placeholder and error image. fit() sizes the image to the ImageView.
        Picasso.get()
                .load(title)
                .placeholder(R.drawable.lyric_form)
                .error(R.drawable.lyric_form)
                .fit()
                .into(holder.imageView);

        // The click handler reads the tag written here, so the tag must match the icon on every
        // bind, including for recycled rows.
        if (isFavorite(song)) {
            holder.favOff.setImageResource(R.drawable.save_act);
            holder.favOff.setTag("on");
        } else {
            holder.favOff.setImageResource(R.drawable.save_inact);
            holder.favOff.setTag("off");
        }

        final ViewHolder finalHolder = holder;
        holder.favOff.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String toastText = "";
                // On an "off" tag, the song is added unless its URL is already stored, in which
                // case only a notice is shown. On an "on" tag, it is removed if stored, and the
                // tap returns without a toast if the store no longer has it. Tag and icon change
                // only after a store call.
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
