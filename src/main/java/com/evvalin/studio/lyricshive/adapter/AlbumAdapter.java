/*
 * Shows LyricEntry rows in a list and narrows them by a case-insensitive match on the artist. The
 * constructor hands the caller's list to the base adapter and also keeps it as filteredItems,
 * while allItems is a separate copy used as the fixed search source. A search runs
 * performFiltering over allItems, then publishResults empties the shown list and refills it.
 * getAlbum, getItem and getView therefore read the current matches by position.
 */
package com.evvalin.studio.lyricshive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import com.evvalin.studio.lyricshive.R;
import com.evvalin.studio.lyricshive.model.LyricEntry;

import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter implements Filterable {

    Context context;
    ArrayList<LyricEntry> allItems;
    ArrayList<LyricEntry> filteredItems;
    private LayoutInflater inflater;

    public AlbumAdapter(Context context, int resource, ArrayList<LyricEntry> songs) {
        super(context, resource, songs);

        this.context = context;
        // allItems keeps a copy of every entry for the search, and filteredItems is the list shown.
        this.allItems = new ArrayList<>(songs);
        this.filteredItems = songs;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Position indexes the current matches, not the full set, and must be below the count the base
     * adapter reports, which is taken from this same list.
     */
    public LyricEntry getAlbum(int position) {
        return filteredItems.get(position);
    }

    @Override public Filter getFilter() {
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so the query "ab" matches the artist "ABBA" as
                // "abba". An empty query takes the else branch and yields every stored entry along
                // with its size.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<LyricEntry> list;
                int count = 0;
                if (filterString != null && filterString.length() > 0) {
                    list = new ArrayList<>();

                    for (LyricEntry s : allItems) {
                        if (s.getArtist().toLowerCase().contains(filterString)) {
                            list.add(s);
                        }
                    }

                    results.values = list;
                    count = list.size();
                } else {
                    results.values = allItems;
                    count = allItems.size();
                }
                results.count = count;
                return results;
            }

            @Override protected void publishResults(CharSequence constraint, FilterResults results) {
                // clear() empties the list shared with the base adapter before the matches are
                // added back. Because allItems is a separate copy, clearing does not lose the
                // search source.
                clear();
                for (LyricEntry s : (ArrayList<LyricEntry>) results.values) {
                    filteredItems.add(s);
                }
                notifyDataSetChanged();
            }
        };
        return nameFilter;
    }

    @Override
    public Object getItem(int position) {
        // Reads by position straight from filteredItems instead of through the base class.
        return getAlbum(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets its holder stored as its tag. A recycled row reuses that tag, so the root
        // returned below is the recycled view itself.
        if (convertView == null) {
            View row = inflater.inflate(R.layout.root_view_albums, parent, false);
            holder = ViewHolder.fromLayout((RelativeLayout) row);
            row.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        LyricEntry song = getAlbum(position);
        String title = song.getTitle();
        String lyric = song.getLyric();
        String image = song.getImage();
        String url = song.getLink();

        holder.title.setText(title);
        holder.singer1.setText(lyric);
        holder.singer2.setText(image);
        holder.singer3.setText(url);
        return holder.root;
    }

}
