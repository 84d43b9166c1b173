/*
 * Shows one section's playlist entries and opens PlaylistActivity for the entries that lead
 * further. onCreate reads the title, address and two item values from the extras, binds a
 * DirlistAdapter to the playlists list, starts a background thread running a DirlistRefreshTask
 * and shows a cancelable progress dialog. loadPlaylists is the background step: it resets
 * playlists, waits briefly and posts updateRunnable to the UI thread. Taps are routed by each
 * item's two numeric values and its type.
 */
package com.nortavel.nssgg.act;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.social.R;
import com.umeng.analytics.AnalyticsAgent;

import java.util.ArrayList;

/**
 * The class display single seaction playlist item.
 */

public class DirlistActivity extends ListActivity {

    ProgressDialog progressDialog = null;
    Context context = this;

    private ImageView refreshButton, iconView;
    private TextView titleText;

    private boolean firstLoad = true;
    ArrayList playlists = null;
    String playlistAddress = new String("");
    private String playlistTitle = new String("");
    private String[] sections = new String[0];
    private int itemA1 = 0, itemA2 = 0;
    private long lastId = -1;
    DirlistAdapter playlistAdapter;
    Runnable updateRunnable = new DirlistLoadTask(this);
    private Runnable loadRunnable;

    private Handler playlistHandler = new DirlistHandler(this);

    private View.OnClickListener refreshClickListener = new DirlistCloseClickListener(this);

    /**
     * Sleeps 100 ms before posting, so it belongs on a worker thread; updateRunnable then runs on
     * the UI thread through runOnUiThread.
     */
    static void loadPlaylists(DirlistActivity activity) {
        try {
            activity.playlists = new ArrayList();
            Thread.sleep(100L);
        } catch (Exception e) {
            // An interrupted sleep is only logged, and updateRunnable is still posted afterwards.
            Log.e("BACKGROUND_PROC", e.getMessage());
        }
        activity.runOnUiThread(activity.updateRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dirlist);

        iconView = (ImageView) findViewById(R.id.title_bar_home);
        refreshButton = (ImageView) findViewById(R.id.title_bar_back_page);
        titleText = (TextView) findViewById(R.id.title_bar_text);
        Log.e("tester","enter DirlistActivity");
        Bundle extras = getIntent().getExtras();
        // Without extras, the address and title stay empty strings and no URL is built; with
        // extras but no address key, getString gives null, which the concatenation writes into the
        // URL as "null".
        if (extras != null) {
            playlistAddress = extras.getString("Playlist_address");
            playlistTitle = extras.getString("Playlist_title");
            itemA1 = extras.getInt("item_a1");
            itemA2 = extras.getInt("item_a2");
            playlistAddress = "http://www.playlists.example/lists/xiaoshuo/" + playlistAddress + "/list";
        }
        titleText.setText(playlistTitle);
        refreshButton.setOnClickListener(refreshClickListener);
        // To create new adapter
        playlists = new ArrayList();
        playlistAdapter = new DirlistAdapter(this, this, playlists);
        setListAdapter(playlistAdapter);
        loadRunnable = new DirlistRefreshTask(this);
        // The load runs off the UI thread, and the progress dialog is shown right after the thread
        // starts.
        new Thread(null, loadRunnable, "DirlistBackground").start();

        progressDialog = ProgressDialog.show(this,
                context.getResources().getString(R.string.receive_data_title),
                context.getResources().getString(R.string.receive_data_msg), true);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        PlaylistItem item = (PlaylistItem) playlistAdapter.getItem(position);
        // If these fields are strings, each must hold a decimal integer, or Integer.valueOf
        // throws.
        int loop = Integer.valueOf(item.itemA1);
        int reco = Integer.valueOf(item.itemA2);

        // Reco 1 with loop 0 or more and type "s" opens a type 2 playlist; reco 0 with loop above
        // 0 opens a type 1 playlist carrying loop. For example, loop 0 with reco 0, or any reco of
        // 2, opens nothing. Type is read only after the first two tests pass, so it may be null
        // for other items.
        if (loop >= 0 && reco == 1 && item.type.equals("s")) {
            Intent intent = new Intent();
            intent.setClass(context, PlaylistActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("Playlist_type", 2);
            bundle.putString("Playlist_title", item.title);
            bundle.putString("Playlist_address", item.address);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (loop > 0 && reco == 0) {
            Intent intent = new Intent();
            intent.setClass(context, PlaylistActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("Playlist_type", 1);
            bundle.putString("Playlist_title", item.title);
            bundle.putInt("item_a1", loop);
            // The sub-lists are xiaoshuo's (playlistAddress), category 3; PlaylistActivity needs it.
            bundle.putInt("groupid", 3);
            bundle.putString("Playlist_address", item.address);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics session is stopped on pause and started again in onResume, which keeps the
        // two calls paired.
        AnalyticsAgent.stop(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.start(this);
    }
}
