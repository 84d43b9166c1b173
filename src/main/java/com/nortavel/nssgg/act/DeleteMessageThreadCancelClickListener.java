/*
 * A click listener that closes the delete-thread page by finishing its activity, without setting a
 * result of its own.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class DeleteMessageThreadCancelClickListener implements
		View.OnClickListener {
	final DeleteMessageThreadPageActivity activity;

	DeleteMessageThreadCancelClickListener(
			DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
