/*
 * An ArrayAdapter that shows PlaylistItem entries in the directory list. Each row shows the item's
 * title and description in the playlist_item layout. Rows are read from the same list object that
 * was passed to the constructor.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.social.R;

import java.util.ArrayList;

final class DirlistAdapter extends ArrayAdapter {
	private ArrayList items;

	final DirlistActivity activity;

	public DirlistAdapter(DirlistActivity activity, Context context,
			ArrayList objects) {
		super(context, R.layout.playlist_item, objects);
		this.activity = activity;
		this.items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A new row is inflated only when no view is recycled, using the layout_inflater
			// service from the activity's context.
			LayoutInflater inflater = (LayoutInflater) this.activity.context
					.getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.playlist_item, null);
		}
		// Entries are cast to PlaylistItem, so the list must hold only that type. A null entry
		// leaves a recycled row's old text in place.
		PlaylistItem item = (PlaylistItem) this.items.get(position);
		if (item != null) {
			this.activity.context.getResources();
			TextView title = (TextView) view.findViewById(R.id.toptext);

			TextView desc = (TextView) view.findViewById(R.id.bottomtext);
			// The null checks let a layout that lacks toptext or bottomtext still render.
			if (title != null) {
				title.setText(item.title);
			}
			if (desc != null) {
				desc.setText(item.description);
			}
		}

		return view;
	}
}
