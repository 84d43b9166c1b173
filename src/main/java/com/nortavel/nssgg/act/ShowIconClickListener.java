/*
 * On click, reads the first check item's state, stores it under ShowIconEnabled in the activity's
 * default preferences and then broadcasts the setting-changed action. Because commit writes
 * synchronously, the value is stored before any receiver of the broadcast runs.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class ShowIconClickListener implements View.OnClickListener {

	final SettingPageActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	ShowIconClickListener(SettingPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean flag = activity.checkItemOne.isChecked();
		String message = "ShowIconPreference onPreferenceTreeClick [" + flag + "]";
		activity.defaultPrefs.edit().putBoolean("ShowIconEnabled", flag)
		        .commit();

		/* Send setting changed broadcast message. */
		Intent intent = new Intent("com.nortavel.nssgg.ACTION_SETTING_CHANGED");
		activity.sendBroadcast(intent);
	}

}
