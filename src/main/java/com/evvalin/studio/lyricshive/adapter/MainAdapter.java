/*
 * Shows SongInfo rows as an image plus a favorite toggle, and filters them by a case-insensitive
 * match on the album. The caller's list is shared with the base adapter as filteredSongs, with
 * songs as a separate copy that searches read from. getView loads the image with Picasso and asks
 * isFavorite, which reads FavoriteStore, to set the toggle. Clicks then add the song to that store
 * or remove it, matched by URL.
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

public class MainAdapter extends ArrayAdapter implements Filterable {

    Context context;
    String favoriteKey = "key_favo";
    ArrayList<SongInfo> songs;
    ArrayList<SongInfo> filteredSongs;
    FavoriteStore favorites;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private LayoutInflater inflater;

    public MainAdapter(Context context, int resource, ArrayList<SongInfo> songs) {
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
     * Re-reads the stored favorites on every call, once per bound row and click. A song is a
     * favorite when a stored entry has the same URL. A null list means no favorites.
     */
    public boolean isFavorite(SongInfo s) {
        boolean isFav = false;
        List<SongInfo> listFav = favorites.getFavorites(context);
        if (listFav != null) {
            for (SongInfo f : listFav) {
                // Equality is by URL only, so two SongInfo objects with the same URL count as the
                // same favorite.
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
                // For example, "love" keeps an album titled "Lovesong" because both sides are
                // lowercased first. An empty query returns all of songs.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<SongInfo> list;
                int count = 0;
                if (filterString != null && filterString.length() > 0) {
                    list = new ArrayList<>();

                    for (SongInfo s : songs) {
                        if (s.getAlbum().toLowerCase().contains(filterString)) {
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
                // filteredSongs is the list the base adapter counts, so it is emptied and refilled
                // in place rather than replaced. songs stays whole for later searches.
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
            View row = inflater.inflate(R.layout.root_view_main, parent, false);
            holder = ViewHolder.fromLayout((RelativeLayout) row);
            row.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final SongInfo song = getSong(position);
        String album = song.getAlbum();
        String title = song.getTitle();
        // The title string is used as the image address. The placeholder shows while loading and
        // also on failure, and fit() scales the image to the ImageView bounds once it has been
        // laid out.
        Picasso.get()
                .load(title)
                .placeholder(R.drawable.lyric_form)
                .error(R.drawable.lyric_form)
                .fit()
                .into(holder.imageView);

        // Tag and icon are written together on every bind, because a recycled row still carries
        // the state of its last song and the click handler trusts the tag.
        if (isFavorite(song)) {
            holder.favOff.setImageResource(R.drawable.save_act);
            holder.favOff.setTag("on");
        } else {
            holder.favOff.setImageResource(R.drawable.save_inact);
            holder.favOff.setTag("off");
        }

        final ViewHolder finalHolder = holder;
        // The listener is replaced on each bind, so the captured song matches the row's current
        // position.
        holder.favOff.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String toastText = "";
                // An "off" tag leads to an add, unless the store already holds this URL, in which
                // case only a notice is shown. An "on" tag removes the stored entry, or returns
                // silently with no toast when the store no longer holds it. Tag and icon are
                // flipped only after the store call.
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
