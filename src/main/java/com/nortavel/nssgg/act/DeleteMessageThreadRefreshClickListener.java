package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Despite the name, this only closes the confirm dialog (its negative button).
 */
final class DeleteMessageThreadRefreshClickListener implements
		View.OnClickListener {
	final DeleteMessageThreadPageActivity activity;

	DeleteMessageThreadRefreshClickListener(
			DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.confirmDialog.dismiss();
	}
}
