/*
 * Displays the saved favorites in a list and opens LyricViewerActivity for a tapped entry.
 * onCreate(Bundle) keeps the host activity, and onCreateView inflates the layout, finds the views
 * and calls loadFavorites only when NetworkUtils reports a connection. loadFavorites picks one of
 * three outcomes: a filled list, a stored but empty list, or no stored list at all. The adapter,
 * the click handler and getItem all use the same favorites list, so a row position indexes
 * straight into it.
 */
package com.evvalin.studio.lyricshive;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evvalin.studio.lyricshive.adapter.MainAdapter;
import com.evvalin.studio.lyricshive.util.NetworkUtils;
import com.evvalin.studio.lyricshive.model.SongInfo;

import java.util.ArrayList;

/**
 * Shows the saved favorites from FavoriteStore. It reads from the store, not from the prefs fields
 * set in onCreate(Bundle).
 */
public class FavoriteFragment extends Fragment {

    private ProgressBar progressBar;
    private ImageView noDataImage;
    private ListView listView;
    private ArrayList<SongInfo> favorites;
    private MainAdapter adapter;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String favoriteKey = "key_favo";
    FavoriteStore favoriteStore;
    Activity activity;

    /**
     * Expects at least four values in this order: title, data, link, image. Fewer values throw
     * ArrayIndexOutOfBoundsException before the activity starts.
     */
    private void openLyric(String... params) {
        Intent intent = new Intent(getActivity(), LyricViewerActivity.class);
        intent.putExtra("TITLE_KEY", params[0]);
        intent.putExtra("DATA_KEY", params[1]);
        intent.putExtra("LINK_KEY", params[2]);
        intent.putExtra("IMG_KEY", params[3]);
        getActivity().startActivity(intent);
    }

    private void loadFavorites() {
        // A new store is made on each load. getFavorites re-reads and re-parses the preferences
        // file every time, so the list always reflects the last saved state.
        favoriteStore = new FavoriteStore();
        favorites = favoriteStore.getFavorites(activity);

        // A null result means the favorites key was never written, while an empty list means a
        // list was saved and later emptied. Both cases show the no-data image, but only the null
        // case also shows the toast.
        if (favorites != null) {
            if (favorites.size() > 0) {
                progressBar.setVisibility(View.GONE);
                // The adapter wraps the same favorites instance that getItem reads, which keeps
                // row positions and list indexes aligned.
                adapter = new MainAdapter(activity, 0, favorites);
                listView.setAdapter(adapter);
                listView.smoothScrollToPosition(0);
                // With stack-from-bottom set, rows fill the list view upward from its bottom edge.
                listView.setStackFromBottom(true);
                adapter.notifyDataSetChanged();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The fields go out exactly as mapped here: getAlbum as TITLE_KEY,
                        // getComposer as DATA_KEY, getUrl as LINK_KEY and getTitle as IMG_KEY.
                        SongInfo song = getItem(position);
                        String title = song.getAlbum();
                        String data = song.getComposer();
                        String url = song.getUrl();
                        String imgname = song.getTitle();
                        openLyric(title, data, url, imgname);
                    }
                });

            } else {
                noDataImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            noDataImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            Toast toast = Toast.makeText(getContext(), "Favorite is empty. Please select your favorites.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite, container, false);

        progressBar = v.findViewById(R.id.prg1);
        noDataImage = v.findViewById(R.id.no_data);
        listView = v.findViewById(R.id.lv_list);

        // activity comes from onCreate(Bundle), so that must run before this method. Without a
        // connection, the favorites are not shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadFavorites();
        } else {
            Toast toast = Toast.makeText(activity, "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return v;
    }

    /**
     * Throws if position is outside favorites, and throws NullPointerException if favorites was
     * never loaded, for example when the device was offline.
     */
    public SongInfo getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches getActivity() here because onCreateView passes this field to the network check
        // and to loadFavorites.
        activity = getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefsEditor = prefs.edit();
    }
}
