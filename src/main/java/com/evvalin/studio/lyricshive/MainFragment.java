package com.evvalin.studio.lyricshive;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evvalin.studio.lyricshive.adapter.MainAdapter;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.evvalin.studio.lyricshive.model.SongInfo;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists the same "PrefKey1" JSON data as LyricsFragment, shown through MainAdapter with
 * swipe-to-refresh and no search or sort. The fragment is its own item-click and long-click
 * listener. onCreate caches the JSON string, the activity and a FavoriteStore. onCreateView builds
 * an empty lyricsList and loads it only when online. A tap maps the row position into lyricsList
 * and opens LyricViewerActivity.
 */
public class MainFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String prefKey = "PrefKey1";
    String json;
    private ProgressBar progressBar;
    private ListView listView;
    private ArrayList<SongInfo> lyricsList;
    private MainAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    FavoriteStore favoriteStore;
    Activity activity;

    private void openLyric(String... params) {
        Intent intent = new Intent(getActivity(), LyricViewerActivity.class);
        intent.putExtra("TITLE_KEY", params[0]);
        intent.putExtra("DATA_KEY", params[1]);
        intent.putExtra("LINK_KEY", params[2]);
        intent.putExtra("IMG_KEY", params[3]);
        getActivity().startActivity(intent);
    }

    /**
     * Appends the parsed entries to lyricsList without clearing it, so callers must clear the list
     * first. A new MainAdapter is set on every call.
     */
    private void loadLyrics() {
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<SongInfo>>(){}.getType();
        // The default JSON "[]" parses to an empty list, which leads to the "No data found!" toast
        // below.
        ArrayList<SongInfo> loadedList = gson.fromJson(json, typeToken);

        for (SongInfo song : loadedList) {
            lyricsList.add(song);
        }
        adapter = new MainAdapter(getContext(), 0, lyricsList);
        if (lyricsList.size() > 0) {
            adapter.notifyDataSetChanged();
            // The progress bar is hidden only when at least one entry loaded. With no data it
            // stays visible.
            progressBar.setVisibility(View.GONE);
        } else {
            Toast.makeText(getContext(), "No data found!", Toast.LENGTH_SHORT).show();
        }
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        progressBar = v.findViewById(R.id.prg1);
        refreshLayout = v.findViewById(R.id.Refresh);
        listView = v.findViewById(R.id.lv_list);

        lyricsList = new ArrayList<SongInfo>();

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadLyrics();
        } else {
            Toast toast = Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Clearing before the reload keeps the list from doubling, because loadLyrics
                // appends.
                lyricsList.clear();
                loadLyrics();
                refreshLayout.setRefreshing(false);
            }
        });
        return v;
    }

    public SongInfo getItem(int position) {
        return lyricsList.get(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefsEditor = prefs.edit();
        // Read once here. Later refreshes re-parse this same string, so changes made to the
        // preference afterwards are not seen until the fragment is recreated.
        json = prefs.getString(prefKey, "[]");
        activity = getActivity();
        favoriteStore = new FavoriteStore();
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        SongInfo song = getItem(position);
        String title = song.getAlbum();
        String data = song.getComposer();
        String url = song.getUrl();
        String imgname = song.getTitle();
        openLyric(title, data, url, imgname);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {

        // Returning true marks the long press as consumed, so no click event follows it.
        return true;
    }
}
