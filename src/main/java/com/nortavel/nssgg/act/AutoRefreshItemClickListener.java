package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Handles a pick in the auto-refresh duration list, moving the check mark and saving the chosen
 * index.
 */
final class AutoRefreshItemClickListener implements AdapterView.OnItemClickListener {

	final SettingPageActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AutoRefreshItemClickListener(SettingPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Picking the row already selected changes nothing and only collapses the list.
		if (activity.durationIndex != position) {
			ViewGroup group = (ViewGroup) view.getParent();
			// Child indexes are offset by the first visible position; getChildAt returns null
			// for a row that is not laid out, and that row is left to the adapter to rebind.
			View selected = group.getChildAt(activity.durationIndex
					- parent.getFirstVisiblePosition());
			DurationViewHolder holder;
			if (selected != null) {
				holder = (DurationViewHolder) selected.getTag();
				holder.check.setVisibility(View.INVISIBLE);
			}

			holder = (DurationViewHolder) view.getTag();
			holder.check.setVisibility(View.VISIBLE);

			activity.durationIndex = position;

			String message = "AutoRefreshPreference onPreferenceChange [" + position + "]";
			// The position index is stored, not the duration itself, so the order of
			// durationEntries must stay stable across releases.
			activity.defaultPrefs.edit()
					.putInt("AutoRefreshDuration", position)
					.commit();

			activity.listItem.setSubtitle(activity.durationEntries[activity.durationIndex]
					.toString());

			Intent intent = new Intent("com.nortavel.nssgg.ACTION_SETTING_CHANGED");
			activity.sendBroadcast(intent);
		}

		activity.listItem.dismissDialog();
	}

}
