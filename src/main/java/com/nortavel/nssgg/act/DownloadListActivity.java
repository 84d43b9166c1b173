/*
 * Lists the entries held by PairList and opens LcPlaylistActivity on the folder of the tapped
 * entry. onCreate hides both title-bar icons, sets the title, copies every PairList entry into
 * downloads and binds a DownloadListAdapter to that list. A tap maps the entry's subtitle to a
 * folder path and passes it on.
 */
package com.nortavel.nssgg.act;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Options;
import com.nortavel.nssgg.service.DownloadAllTask;
import com.nortavel.nssgg.util.AppInitializer;
import com.nortavel.nssgg.util.PairList;
import com.nortavel.social.R;
import com.umeng.analytics.AnalyticsAgent;

import java.util.ArrayList;

/**
 * Lists the download entries.
 */
public class DownloadListActivity extends ListActivity {

    private boolean firstLoad = true;
    Context context = this;
    public ArrayList downloads = new ArrayList();
    private DownloadListAdapter downloadAdapter;
    private ImageView topIcon, bottomIcon;
    private TextView titleText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list);

        topIcon = (ImageView) findViewById(R.id.title_bar_home);
        topIcon.setVisibility(View.GONE);
        bottomIcon = (ImageView) findViewById(R.id.title_bar_back_page);
        bottomIcon.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_bar_text);
        titleText.setText(R.string.local_resource);

        // The returned instance is not kept; the entries are read from the static getPairs list.
        PairList.getInstance();
        ArrayList st = PairList.getPairs();
        for (int i = 0; i < st.size(); i++) {
            // Every element must be an Options, or the cast throws; the copy keeps the PairList
            // order.
            Options opt = (Options) st.get(i);
            downloads.add(opt);
        }

        downloadAdapter = new DownloadListAdapter(this, this, downloads);
        setListAdapter(downloadAdapter);
        // The adapter is notified at once, since downloads was filled before it was attached.
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Jump to list
        Intent intent = new Intent();
        // The tapped position indexes the adapter, which holds the downloads list built in
        // onCreate.
        intent.setClass(context, LcPlaylistActivity.class);
        Bundle bundle = new Bundle();
        // The folder the entry's song was saved in is passed on as the local playlist address.
        bundle.putString("Playlist_local_address", AppInitializer.getFolderPath(
                DownloadAllTask.extractParentFolder(((Options) downloadAdapter.getItem(position)).subtitle)));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics session is stopped here and started again in onResume.
        AnalyticsAgent.stop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.start(this);
    }
}
