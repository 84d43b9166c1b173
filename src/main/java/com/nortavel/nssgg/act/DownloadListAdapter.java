/*
 * An ArrayAdapter that shows Options entries in the download list, with one title per row read
 * from the list object it was given.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortavel.nssgg.data.Options;
import com.nortavel.social.R;

import java.util.ArrayList;

final class DownloadListAdapter extends ArrayAdapter {
	private ArrayList items;

	final DownloadListActivity activity;

	public DownloadListAdapter(DownloadListActivity activity, Context context,
			ArrayList objects) {
		// The base class is given playlist_item, but getView inflates song_item itself, so the
		// rows shown use song_item.
		super(context, R.layout.playlist_item, objects);
		this.activity = activity;
		this.items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity.context
					.getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.song_item, null);
		}
		// Entries must be Options. A null entry leaves a recycled row's old title in place.
		Options item = (Options) this.items.get(position);
		if (item != null) {
			TextView text = (TextView) view.findViewById(R.id.toptext);
			// The null check lets a layout without toptext still render.
			if (text != null) {
				text.setText(item.title);
			}
		}
		return view;
	}
}
