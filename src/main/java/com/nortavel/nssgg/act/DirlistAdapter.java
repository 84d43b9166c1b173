package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortavel.nssgg.data.PlaylistItem;

import java.util.ArrayList;

/**
 * Shows each playlist item's title and description. The same list is kept so getView reads from
 * it.
 */
final class DirlistAdapter extends ArrayAdapter {
	private ArrayList items;

	final DirlistActivity activity;

	public DirlistAdapter(DirlistActivity activity, Context context,
			ArrayList objects) {
		super(context, 2130903109, objects);
		this.activity = activity;
		this.items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity.context
					.getSystemService("layout_inflater");
			view = inflater.inflate(2130903109, null);
		}
		PlaylistItem item = (PlaylistItem) this.items.get(position);
		// Null entries keep whatever text the row already had.
		if (item != null) {
			this.activity.context.getResources();
			TextView title = (TextView) view.findViewById(2131493129);

			TextView desc = (TextView) view.findViewById(2131493398);
			// Either field may be missing from the layout, so each one is checked before use.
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
