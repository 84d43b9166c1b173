/*
 * Feeds playlist entries to the directory list, showing each entry's title in the row's text view.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.PlaylistItem;

import java.util.ArrayList;

final class DirListAdapter extends ArrayAdapter<PlaylistItem> {
    private ArrayList<PlaylistItem> items;
    final LcDirlistActivity activity;

    public DirListAdapter(LcDirlistActivity activity, Context context, ArrayList<PlaylistItem> items) {
        // The layout passed to the superclass is not used for rows, because getView below inflates
        // its own layout.
        super(context, R.layout.media_item, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as it is; only a fresh one is inflated, without a parent.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)activity.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.song_item, null);
        }
        PlaylistItem item = items.get(position);
        // A null entry leaves the row untouched, so a recycled row keeps its old title.
        if (item != null) {
            TextView songNameView = (TextView)v.findViewById(R.id.toptext);
            if ( songNameView != null){
                songNameView.setText(item.title);
            }
        }
        return v;
    }
}
