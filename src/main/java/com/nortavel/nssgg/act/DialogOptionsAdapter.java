/*
 * Supplies the option labels for DialogActivity's media action sheet. loadLabels builds the label
 * array from the activity's serviceType. notifyDataSetChanged reloads the labels before notifying,
 * so changing serviceType and then notifying switches the list between its four-entry and
 * two-entry forms. Each row shows one label in popup_menu_list_item.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;

final class DialogOptionsAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private String[] labels;

	final DialogActivity activity;

	public DialogOptionsAdapter(DialogActivity activity, Context ctx) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(ctx);
		loadLabels();
	}

	private void loadLabels() {
		// A serviceType of 0 or below, or exactly 16, gets all four photo and video options. Any
		// other value, for example 3, gets only the two photo options.
		if (this.activity.serviceType <= 0
				|| this.activity.serviceType == 16) {
			this.labels = new String[4];
			this.labels[0] = this.activity.getString(R.string.share_photo_select_exist_photo);
			this.labels[1] = this.activity.getString(R.string.share_photo_take_photo);
			this.labels[2] = this.activity.getString(R.string.share_photo_select_exist_video);
			this.labels[3] = this.activity.getString(R.string.share_photo_take_video);
		} else {
			this.labels = new String[2];
			this.labels[0] = this.activity.getString(R.string.share_photo_select_exist_photo);
			this.labels[1] = this.activity.getString(R.string.share_photo_take_photo);
		}
	}

	@Override
	public final int getCount() {
		return this.labels.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A recycled row keeps its inflated layout, and only its label text is rebound.
		if (view == null) {
			view = this.inflater.inflate(R.layout.popup_menu_list_item, null);
		}
		TextView textview = (TextView) view.findViewById(R.id.popup_menu_list_item_name);
		textview.setText(this.labels[position]);
		return view;
	}

	/**
	 * Labels are rebuilt before the base notification so that getCount and getView already see the
	 * new array.
	 */
	@Override
	public final void notifyDataSetChanged() {
		loadLabels();
		super.notifyDataSetChanged();
	}

}
