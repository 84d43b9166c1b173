/*
 * On click, takes the third check item's state, commits it under the key SyncBithdayEnabled in the
 * activity's world preferences and passes it to the account manager. Both are updated before the
 * setting-changed broadcast goes out, so receivers never run ahead of the stored value.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class SyncBirthdayClickListener implements View.OnClickListener {

	final SettingPageActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	SyncBirthdayClickListener(SettingPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean flag = activity.checkItemThree.isChecked();
		String message = "SyncBirthdayIcon[" + flag + "]";
		activity.worldPrefs.edit()
				.putBoolean("SyncBithdayEnabled", flag)
				.commit();
		activity.accountManager.setSyncBirthdayEnabled(flag);

		/* Send setting changed broadcast message. */
		Intent intent = new Intent("com.nortavel.nssgg.ACTION_SETTING_CHANGED");
		activity.sendBroadcast(intent);
	}

}
