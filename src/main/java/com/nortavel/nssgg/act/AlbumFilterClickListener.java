/*
 * On click, picks a service type from whichever album list is visible, 1 for the phone list and 16
 * for the second list, and starts login only when no account exists for that type; with neither
 * visible, nothing happens.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AlbumFilterClickListener implements View.OnClickListener {

	final AlbumManagementActivity activity;

	AlbumFilterClickListener(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int servicetype;
		if (this.activity.phoneList.getVisibility() == View.VISIBLE) {
		    servicetype = 1;
			if (!this.activity.accountHelper.hasAccount(servicetype))
				this.activity.accountHelper.startLogin(servicetype);
		} else if (this.activity.secondList.getVisibility() == View.VISIBLE) {
		    servicetype = 16;
			if (!this.activity.accountHelper.hasAccount(servicetype))
				this.activity.accountHelper.startLogin(servicetype);
		}
	}
}
