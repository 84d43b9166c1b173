/*
 * List adapter for the auto-refresh duration choices, backed directly by the activity's
 * durationEntries array, with each position serving as its own id. Rows are inflated once, keep
 * their label and check icon in a DurationViewHolder tag and are reused; the check icon shows only
 * on the row whose position equals the activity's durationIndex.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;

final class DurationAdapter extends BaseAdapter {

	final SettingPageActivity activity;
	private LayoutInflater inflater;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	public DurationAdapter(SettingPageActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.durationEntries.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.durationEntries[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DurationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.span_duration, null);
			holder = new DurationViewHolder(activity);
			holder.label = (TextView) convertView
					.findViewById(R.id.duration_label);
			holder.check = (ImageView) convertView
					.findViewById(R.id.duration_check_icon);
			convertView.setTag(holder);
		} else
			holder = (DurationViewHolder) convertView.getTag();

		holder.label.setText(activity.durationEntries[position]);
		// Visibility is set both ways on every bind, since a recycled row may still show the check
		// from its previous position.
		if (activity.durationIndex == position)
			holder.check.setVisibility(View.VISIBLE);
		else
			holder.check.setVisibility(View.INVISIBLE);

		return convertView;
	}

}
