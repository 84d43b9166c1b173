/*
 * Works like the birthday toggle but for photos: the second check item's state is committed under
 * SyncPhotoEnabled in the world preferences, given to the account manager, then announced with the
 * setting-changed broadcast.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class SyncPhotoClickListener implements View.OnClickListener {
	final SettingPageActivity activity;

	SyncPhotoClickListener(SettingPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean checked = this.activity.checkItemTwo.isChecked();
		String message = "SyncPhotoIcon[" + checked + "]";
		activity.worldPrefs.edit()
				.putBoolean("SyncPhotoEnabled", checked)
				.commit();
		activity.accountManager.setSyncPhotoEnabled(checked);

		Intent intent = new Intent("com.nortavel.nssgg.ACTION_SETTING_CHANGED");
		activity.sendBroadcast(intent);
	}
}
