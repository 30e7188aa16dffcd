/*
 * Lists singer entries (VersionInfo) parsed from a JSON array under "PrefKey3". It adds a total
 * count, a search box and a tap handler that opens SingerLyricsActivity with the entry's
 * getVersion value as "CAT_KEY". onCreate caches the JSON once. loadSingers appends into singers
 * and sets a new CategoryAdapter, so every reload path clears singers first. Unlike
 * LyricsFragment, clearing the search text runs the full load, which also resets the count and can
 * show the empty-data toast. Swipe-to-refresh only toggles its indicator and reloads nothing.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalin.studio.lyricshive.adapter.CategoryAdapter;
import com.evvalin.studio.lyricshive.model.VersionInfo;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SingerFragment extends Fragment {

    private SearchView searchView;
    private ProgressBar progressBar;
    private ListView listView;
    private ArrayList<VersionInfo> singers;
    private CategoryAdapter adapter;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String prefKey = "PrefKey3";
    String json;
    TextView totalSingersText;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Only the first value is sent, as "CAT_KEY". Any further values are ignored, and calling with
     * no values throws.
     */
    private void openSinger(String... params) {
        Intent intent = new Intent(getActivity(), SingerLyricsActivity.class);
        intent.putExtra("CAT_KEY", params[0]);
        getActivity().startActivity(intent);
    }

    /**
     * Appends without clearing, and rebuilds the adapter around the same singers list that
     * getSinger reads.
     */
    private void loadSingers() {
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<VersionInfo>>(){}.getType();
        ArrayList<VersionInfo> loadedList = gson.fromJson(json, typeToken);

        for (VersionInfo singer : loadedList) {
            singers.add(singer);
        }

        adapter = new CategoryAdapter(getContext(), 0, singers);
        if (singers.size() > 0) {
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            // For example, 7 parsed entries produce "Total singers: 7". With none, the progress
            // bar stays visible and a toast is shown.
            totalSingersText.setText("Total singers: " + singers.size());
        } else {
            Toast.makeText(getContext(), "No data found!", Toast.LENGTH_SHORT).show();
        }

        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_singers, container, false);

        progressBar = v.findViewById(R.id.prg1);
        refreshLayout = v.findViewById(R.id.Refresh);
        listView = v.findViewById(R.id.lv_list);
        totalSingersText = v.findViewById(R.id.tv_totalsingers);
        singers = new ArrayList<VersionInfo>();

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadSingers();
        } else {
            Toast toast = Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes singers directly, which is also the list the adapter
                // wraps.
                VersionInfo singer = getSinger(position);
                String category = singer.getVersion();

                openSinger(category);
            }
        });

        searchView = v.findViewById(R.id.searchV);
        searchView.setQueryHint("Search...");

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                searchView.onActionViewCollapsed();
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // An empty submit clears the list and reloads it, restoring the full list.
                if (searchQuery.isEmpty()) {
                    singers.clear();
                    loadSingers();
                } else {
                    // This load guarantees the adapter exists before filter() is called, even when
                    // the initial load was skipped offline.
                    if (singers.isEmpty()) {
                        loadSingers();
                    }
                    adapter.getFilter().filter(searchQuery);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String searchQuery) {
                // Clearing the search text triggers the full loadSingers path, so it updates the
                // count and may show "No data found!" on each clear.
                if (searchQuery.isEmpty()) {
                    singers.clear();
                    loadSingers();
                } else {
                    // A RuntimeException from starting the filter is caught and shown as a toast
                    // instead of ending the fragment.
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
                // The indicator is switched on and off immediately, and the list is left
                // unchanged.
                refreshLayout.setRefreshing(true);
                refreshLayout.setRefreshing(false);
            }
        });

        return v;
    }

    public VersionInfo getSinger(int position) {
        return singers.get(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefsEditor = prefs.edit();
        // The default "[]" makes a missing key parse to an empty list rather than null.
        json = prefs.getString(prefKey, "[]");
    }
}
