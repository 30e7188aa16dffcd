/*
 * Shows a list of album entries that are read from a JSON array in the default shared preferences
 * and parsed with Gson into LyricEntry objects. onCreate reads the JSON string once, and
 * onCreateView later builds the list from it, but only when a network is available. The shared
 * albums list feeds AlbumAdapter and getAlbumAt. Search, swipe refresh and empty queries all
 * rebuild it by clearing it and calling loadAlbums again. Tapping a row pulls the link out of the
 * entry's combined link field and opens LyricViewerActivity with that link and the title.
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

import com.evvalin.studio.lyricshive.adapter.AlbumAdapter;
import com.evvalin.studio.lyricshive.model.LyricEntry;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AlbumsFragment extends Fragment {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    TextView totalAlbumsText;
    private ListView albumList;
    /**
     * Backing list for the adapter, shared by loadAlbums, getAlbumAt and every listener.
     * loadAlbums only appends to it, so each full reload clears it first to avoid duplicate rows.
     */
    private ArrayList<LyricEntry> albums;
    private AlbumAdapter albumAdapter;
    private SearchView searchView;
    /**
     * Set once in onCreate, so every reload re-parses this same string and does not pick up later
     * changes to the preference.
     */
    String albumsJson;
    String prefKey2 = "PrefKey2";

    /**
     * Expects at least two values, title then link; fewer throw ArrayIndexOutOfBoundsException.
     */
    private void openLyricViewer(String... values) {
        Intent i = new Intent(getActivity(), LyricViewerActivity.class);
        i.putExtra("TITLE_KEY", values[0]);
        i.putExtra("LINK_KEY", values[1]);
        getActivity().startActivity(i);
    }


    /**
     * Parses albumsJson, appends every entry to albums, then binds a fresh adapter to the list.
     * The progress bar and total count change only when there is at least one entry; otherwise a
     * toast is shown.
     */
    private void loadAlbums() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<LyricEntry>>() {
        }.getType();
        // With the "[]" default from onCreate this yields an empty list, which leads to the "No
        // data found!" branch.
        ArrayList<LyricEntry> loadedAlbums = gson.fromJson(albumsJson, type);
        for (LyricEntry album : loadedAlbums) {
            albums.add(album);
        }

        // A new adapter is built on every call, so any filter applied to the previous adapter is
        // dropped.
        albumAdapter = new AlbumAdapter(getContext(), 0, albums);
        if (albums.size() > 0) {
            albumAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            totalAlbumsText.setText("Total albums: " + albums.size());
        } else {
            Toast toast = Toast.makeText(getContext(), "No data found!", Toast.LENGTH_SHORT);
            toast.show();
        }

        // Runs in both branches, so an empty result still replaces whatever adapter the list
        // showed before.
        albumList.setAdapter(albumAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);

        progressBar = view.findViewById(R.id.prg1);
        refreshLayout = view.findViewById(R.id.Refresh);
        albumList = view.findViewById(R.id.lv_list);
        totalAlbumsText = view.findViewById(R.id.tv_totalalbums);

        albums = new ArrayList<>();

        // Offline, no adapter is built, so albumAdapter stays null until a later loadAlbums call.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadAlbums();
        } else {
            Toast toast = Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from albums by the clicked row position, so the row must line up with the
                // list's current contents.
                LyricEntry currentAlbum = getAlbumAt(position);
                String albumTitle = currentAlbum.getTitle();
                String albumLinkBody = currentAlbum.getLink();

                // Slice string using split method
                String[] delimited = albumLinkBody.split(";");
                // Obtain actual data by splitting LINK and BODY
                String albumLink = delimited[0];
                // The link field is expected to look like "LINK:<url>;BODY:<text>". Without a ';'
                // this index throws ArrayIndexOutOfBoundsException.
                String albumBody = delimited[1];

                // Skips past the five characters of "LINK:". For "LINK:abc" indexOf is 0, so the
                // substring starts at 5 and gives "abc". If the marker is missing, indexOf is -1
                // and the first four characters are cut instead.
                albumLink = albumLink.substring(albumLink.indexOf("LINK:") + 5, albumLink.length());
                albumBody = albumBody.substring(albumBody.indexOf("BODY:") + 5, albumBody.length());

                // Only the title and the link part reach the viewer.
                openLyricViewer(albumTitle, albumLink);
            }
        });

        searchView = view.findViewById(R.id.searchV);
        searchView.setQueryHint("Search...");

        //Implement on close listener for searchView
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Hides the keyboard and collapses the search field. Returning true tells
                // SearchView the close was handled, so its own default close handling does not
                // run.
                final InputMethodManager immgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                immgr.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                searchView.onActionViewCollapsed();
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty submit restores the full list from the cached JSON.
                if (s.isEmpty()) {
                    albums.clear();
                    loadAlbums();
                } else {
                    // Builds the adapter first when nothing is loaded yet, for example after an
                    // offline start, so the filter call below has an adapter to work on.
                    if (albums.isEmpty()) {
                        loadAlbums();
                    }
                    albumAdapter.getFilter().filter(s);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the query text rebuilds the whole list, which undoes any earlier
                // filter.
                if (s.isEmpty()) {
                    albums.clear();
                    loadAlbums();
                } else {
                    try {
                        albumAdapter.getFilter().filter(s);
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
                // loadAlbums runs synchronously, so the indicator is switched off right after the
                // reload finishes.
                refreshLayout.setRefreshing(true);
                albums.clear();
                loadAlbums();
                refreshLayout.setRefreshing(false);
            }
        });

        return view;

    }

    /**
     * Throws IndexOutOfBoundsException if position is outside the current size of albums.
     */
    public LyricEntry getAlbumAt(int position) {
        return albums.get(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so albumsJson is already set when loadAlbums first
        // runs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefsEditor = prefs.edit();
        albumsJson = prefs.getString(prefKey2, "[]");
    }
}
