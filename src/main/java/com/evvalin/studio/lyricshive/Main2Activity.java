/*
 * Lists the songs of one category from a JSON feed and opens a tapped song in LyricViewerActivity.
 * onCreate takes the category from the CAT_KEY extra, shows it as the header, and if the network
 * is up starts FeedLoadTask, which parses the feed in the background into entries. When the task
 * ends on the main thread, the adapter is filtered by the category and the progress bar hidden, or
 * a toast reports that nothing was found. A tap passes the entry's album and url fields to the
 * viewer as TITLE_KEY and LINK_KEY.
 */
package com.evvalin.studio.lyricshive;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.evvalin.studio.lyricshive.adapter.SingerLyricAdapter;
import com.evvalin.studio.lyricshive.feed.MmLyricsChordsFeed;
import com.evvalin.studio.lyricshive.model.SongInfo;
import com.evvalin.studio.lyricshive.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Static, so every instance shares it and it holds the category of the most recently created
     * Main2Activity.
     */
    static String currentCategory;

    private InterstitialAd interstitialAd;
    ImageView closeButton;
    private SingerLyricAdapter adapter;
    private ArrayList<SongInfo> entries;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Overwritten by each parsed entry, so it ends as the last entry's link.
     */
    String latestLink;
    TextView headerText;
    private ListView listView;
    String category;


    /**
     * args[0] becomes the viewer's TITLE_KEY and args[1] its LINK_KEY, so at least two values must
     * be passed.
     */
    private void openLyricViewer(String...args) {
        Intent intent = new Intent(this, LyricViewerActivity.class);
        intent.putExtra("TITLE_KEY", args[0]);
        intent.putExtra("LINK_KEY", args[1]);

        startActivity(intent);
    }

    /**
     * Needs listView and adapter, so onCreate calls it only after both exist.
     */
    private void setupList() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SongInfo model = getEntry(position);
                String title = model.getAlbum();
                String richPermLink = model.getUrl();
                openLyricViewer(title, richPermLink);
            }
        });
    }

    /**
     * Indexes the full parsed list, entries, by position.
     */
    public SongInfo getEntry(int position) {
        return entries.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        headerText = findViewById(R.id.tvHeadText);

        Intent intent = getIntent();
        String category;

        category = intent.getStringExtra("CAT_KEY");
        headerText.setText(category);
        currentCategory = category;
        this.category = category;

        // Created before the feed task starts, since the task appends to entries.
        entries = new ArrayList<>();
        adapter = new SingerLyricAdapter(this, 0, entries);
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            (new FeedLoadTask()).execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Looked up after the task starts; onPostExecute runs on the main thread only after
        // onCreate returns, so progressBar is set by then.
        progressBar = findViewById(R.id.prg1);
        refreshLayout = findViewById(R.id.Refresh);
        listView = findViewById(R.id.lv_list);

        setupList();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                refreshLayout.setRefreshing(false);
            }
        });

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * doInBackground fills entries off the main thread; onPostExecute then acts on the result on
     * the main thread.
     */
    class FeedLoadTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            JSONObject feed = MmLyricsChordsFeed.loadFeed();
            if(feed != null) {
                try {
                    // A null or empty feed, or an empty entry array, leaves entries empty, which
                    // onPostExecute reports as no data.
                    if (feed.length() > 0) {
                        JSONObject jsonFeed = feed.getJSONObject("feed");
                        JSONArray jsonEntries = jsonFeed.getJSONArray("entry");
                        if (jsonEntries.length() > 0) {
                            for (int i = 0; i < jsonEntries.length(); i++) {
                                SongInfo model = new SongInfo();
                                JSONObject entry = jsonEntries.getJSONObject(i);
                                // Title and content text sit under the "$t" key; a missing key
                                // throws JSONException, which ends the whole loop and keeps only
                                // the entries added so far.
                                String title = entry.getJSONObject("title").getString("$t");
                                String chords = entry.getJSONObject("content").getString("$t");
                                entry.getJSONObject("media$thumbnail").getString("url");

                                JSONArray categories = entry.getJSONArray("category");
                                // Categories are positional: index 0 is capo, 1 tuning, 3 tempo,
                                // kept as SongInfo's genre, year and language. Index 2 and anything
                                // past 3 are ignored.
                                for (int k = 0; k < categories.length(); k++) {
                                    JSONObject category = categories.getJSONObject(k);

                                    // Chord Info
                                    if (k == 0) {
                                        String capo = category.getString("term");
                                        model.setGenre(capo);
                                    } else if (k == 1) {
                                        String tuning = category.getString("term");
                                        model.setYear(tuning);
                                    } else if (k == 3) {
                                        String tempo = category.getString("term");
                                        model.setLanguage(tempo);
                                    }
                                }

                                JSONArray links = entry.getJSONArray("link");
                                // The permalink is always taken from the fifth link object, index
                                // 4; an entry with fewer links throws JSONException and parsing
                                // stops there.
                                JSONObject content = links.getJSONObject(4);
                                String richPermLink = content.getString("href");
                                latestLink = richPermLink;

                                // SongInfo fields are reused: the title goes in album, the content
                                // in composer and the link in url, which setupList reads back on a
                                // tap.
                                model.setAlbum(title);
                                model.setComposer(chords);
                                model.setUrl(richPermLink);

                                entries.add(model);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no entries the progress bar is left as it is and only the toast appears.
            if(entries.size() > 0) {
                // Filter.filter runs asynchronously, so the rows shown update after this call
                // returns.
                adapter.getFilter().filter(category);
                progressBar.setVisibility(View.GONE);
            }
            else {
                Toast.makeText(getApplicationContext(), "No data found!", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
