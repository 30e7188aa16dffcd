/*
 * Shows the song list parsed from a JSON array stored in default preferences under "PrefKey1". It
 * adds a count label, an A–Z/Z–A sort toggle, a reload button, swipe-to-refresh and an
 * adapter-backed search box. onCreate reads the JSON string once, and every later load re-parses
 * that cached string rather than re-reading preferences. lyricsList is the single backing list
 * shared by the adapter, the comparators and getItem. Every path that reloads it clears it first,
 * because the loaders only append. A tapped row opens LyricViewerActivity with four extras.
 */
package com.evvalin.studio.lyricshive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalin.studio.lyricshive.adapter.LyricAdapter;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.evvalin.studio.lyricshive.model.SongInfo;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LyricsFragment extends Fragment {

    private ProgressBar progressBar;
    private ListView listView;
    private ArrayList<SongInfo> lyricsList;
    private LyricAdapter adapter;
    private SearchView searchView;
    private ImageView sortButton, reloadButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String prefKey = "PrefKey1";
    /**
     * A snapshot of the stored JSON taken in onCreate. It defaults to "[]", so when the key is
     * missing, parsing yields an empty list.
     */
    String json;
    TextView lyricsCountText;
    private SwipeRefreshLayout refreshLayout;

    private void openLyric(String... params) {
        Intent intent = new Intent(getActivity(), LyricViewerActivity.class);
        intent.putExtra("TITLE_KEY", params[0]);
        intent.putExtra("DATA_KEY", params[1]);
        intent.putExtra("LINK_KEY", params[2]);
        intent.putExtra("IMG_KEY", params[3]);
        getActivity().startActivity(intent);
    }

    /**
     * Appends every entry from json to lyricsList without clearing it first, so callers must clear
     * the list themselves. json is set in onCreate(Bundle). A new adapter is built on each call.
     */
    private void loadLyrics() {
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<SongInfo>>(){}.getType();
        ArrayList<SongInfo> loadedList = gson.fromJson(json, typeToken);

        for (SongInfo song : loadedList) {
            lyricsList.add(song);
        }
        // A new adapter is built on every call, so any filter applied to the previous adapter is
        // dropped along with it.
        adapter = new LyricAdapter(getContext(), 0, lyricsList);
        if (lyricsList.size() > 0) {
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            // For example, 12 parsed entries produce "Total lyrics: 12".
            lyricsCountText.setText("Total lyrics: " + lyricsList.size());
        } else {
            Toast.makeText(getContext(), "No data found!", Toast.LENGTH_SHORT).show();
        }
        listView.setAdapter(adapter);
    }

    /**
     * Parses and rebuilds the adapter exactly as loadLyrics does. It is used when the search text
     * becomes empty during typing.
     */
    private void reloadLyrics() {
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<SongInfo>>(){}.getType();
        ArrayList<SongInfo> loadedList = gson.fromJson(json, typeToken);

        for (SongInfo song : loadedList) {
            lyricsList.add(song);
        }
        adapter = new LyricAdapter(getContext(), 0, lyricsList);
        if (lyricsList.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lyrics, container, false);
        sortButton = v.findViewById(R.id.ls_menu);
        reloadButton = v.findViewById(R.id.ls_menu2);
        progressBar = v.findViewById(R.id.prg1);
        refreshLayout = v.findViewById(R.id.Refresh);
        listView = v.findViewById(R.id.lv_list);
        lyricsCountText = v.findViewById(R.id.tv_totallyrics);
        // The list is created before any load so that the loaders and listeners can append to it
        // and clear it. When offline it stays empty and adapter stays null.
        lyricsList = new ArrayList<SongInfo>();

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadLyrics();
        } else {
            Toast toast = Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                SongInfo song = getItem(position);
                String title = song.getAlbum();
                String data = song.getComposer();
                String url = song.getUrl();
                String imgname = song.getTitle();
                openLyric(title, data, url, imgname);
            }
        });

        // The tag records which sort the next press applies: "up" sorts ascending, "down" sorts
        // descending. Each press swaps the tag and the icon.
        sortButton.setTag("up");
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline nothing was loaded, so there is no adapter and nothing to sort.
                if (adapter == null) {
                    return;
                }
                if (sortButton.getTag().toString().equalsIgnoreCase("up")) {
                    //a-z
                    Collections.sort(lyricsList, new AscendingTitleComparator());
                    // The sort reorders the same list the adapter wraps, so notifying the adapter
                    // is enough to redraw the rows.
                    adapter.notifyDataSetChanged();
                    sortButton.setImageResource(R.drawable.ls_menu2_off);
                    sortButton.setTag("down");
                } else {
                    //z-a
                    Collections.sort(lyricsList, new DescendingTitleComparator());
                    adapter.notifyDataSetChanged();
                    sortButton.setImageResource(R.drawable.ls_menu1_off);
                    sortButton.setTag("up");
                }
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadLyrics only appends, so skipping this clear would double the list on each
                // press, for example 10 entries becoming 20.
                lyricsList.clear();
                loadLyrics();
            }
        });

        searchView = v.findViewById(R.id.searchV);
        searchView.setQueryHint("Search...");

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Hides the soft keyboard and collapses the search view. Returning true tells
                // SearchView the close was handled here.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                searchView.onActionViewCollapsed();
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // Submitting an empty query restores the full list by clearing it and reloading
                // from the cached JSON.
                if (searchQuery.isEmpty()) {
                    lyricsList.clear();
                    loadLyrics();
                } else {
                    // loadLyrics always creates an adapter, even with no data. This ensures
                    // adapter is non-null before filter() runs, even if the fragment started
                    // offline.
                    if (lyricsList.isEmpty()) {
                        loadLyrics();
                    }
                    adapter.getFilter().filter(searchQuery);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String searchQuery) {

                // Unlike onQueryTextSubmit, this uses reloadLyrics, so the progress bar, the count and the
                // empty toast are left untouched.
                if (searchQuery.isEmpty()) {
                    lyricsList.clear();
                    reloadLyrics();
                } else {
                    // Any RuntimeException thrown while starting the filter is shown as a toast
                    // instead of crashing the fragment.
                    try {
                        adapter.getFilter().filter(searchQuery);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(getContext(), "Please! Take slow typing.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                return true;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The load runs synchronously on the main thread between these two calls, so the
                // indicator is cleared as soon as the list is rebuilt.
                refreshLayout.setRefreshing(true);
                lyricsList.clear();
                loadLyrics();
                refreshLayout.setRefreshing(false);
            }
        });

        return v;
    }

    /**
     * Indexes lyricsList directly, so position must be within its current size.
     */
    public SongInfo getItem(int position) {
        return lyricsList.get(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefsEditor = prefs.edit();
        // Must run before onCreateView, because the loaders parse this cached string.
        json = prefs.getString(prefKey, "[]");
    }

    /**
     * Uses the raw Comparator type. Each argument is cast to SongInfo, so the list may only hold
     * SongInfo.
     */
    public class DescendingTitleComparator implements Comparator {
        public int compare(Object one, Object two) {
            String oneString = ((SongInfo) one).getAlbum();
            String twoString = ((SongInfo) two).getAlbum();
            return twoString.compareTo(oneString);
        }
    }

    public class AscendingTitleComparator implements Comparator {
        public int compare(Object one, Object two) {
            String oneString = ((SongInfo) one).getAlbum();
            String twoString = ((SongInfo) two).getAlbum();
            return oneString.compareTo(twoString);
        }
    }
}
