/*
 * Lists VersionInfo entries, each row showing only the version text, and filters them by a
 * case-insensitive substring of the date. The caller's list is shared with the base adapter as
 * filteredCategories, and categories keeps an independent copy. A search reads the copy in
 * performFiltering, then publishResults swaps the shown contents, so positions in getCategory and
 * getView refer to the current matches.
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
import com.evvalin.studio.lyricshive.model.VersionInfo;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter implements Filterable {

    Context context;
    ArrayList<VersionInfo> categories;
    ArrayList<VersionInfo> filteredCategories;
    private LayoutInflater inflater;

    public CategoryAdapter(Context context, int resource, ArrayList<VersionInfo> categories) {
        super(context, resource, categories);

        this.context = context;
        // categories keeps a copy of every entry for the search, and filteredCategories is the
        // list shown.
        this.categories = new ArrayList<>(categories);
        this.filteredCategories = categories;
        inflater = LayoutInflater.from(context);
    }

    public VersionInfo getCategory(int position) {
        return filteredCategories.get(position);
    }

    @Override public Filter getFilter() {
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // For example, the query "Ma" becomes "ma" and keeps any entry whose lowercased
                // date contains "ma". An empty query returns the whole copy, with its size as the
                // count.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<VersionInfo> list;
                int count = 0;
                if (filterString != null && filterString.length() > 0) {
                    list = new ArrayList<>();

                    for (VersionInfo s : categories) {
                        if (s.getDate().toLowerCase().contains(filterString)) {
                            list.add(s);
                        }
                    }

                    results.values = list;
                    count = list.size();
                } else {
                    results.values = categories;
                    count = categories.size();
                }
                results.count = count;
                return results;
            }

            // Runs on the UI thread. Results are added into filteredCategories, the list
            // getCategory reads.
            @Override protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing first is needed, or the shown list would keep its old rows plus the new
                // matches. The copy in categories is left untouched, so later searches still see
                // every entry.
                clear();
                for (VersionInfo s : (ArrayList<VersionInfo>) results.values) {
                    filteredCategories.add(s);
                }
                notifyDataSetChanged();
            }
        };
        return nameFilter;
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is bound once through ViewHolder and cached as its tag. Only the title field
            // is written below.
            View row = inflater.inflate(R.layout.root_view_catego, parent, false);
            holder = ViewHolder.fromLayout((RelativeLayout) row);
            row.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        VersionInfo song = getCategory(position);
        String version = song.getVersion();

        holder.title.setText(version);

        return holder.root;
    }

}
