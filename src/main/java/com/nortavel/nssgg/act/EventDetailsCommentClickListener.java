/*
 * Posts the typed comment on the event. It hides the keyboard, shows progress, and calls
 * publishPostWithLink with the event id, the comment text and completeCallback.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventDetailsCommentClickListener implements View.OnClickListener {
	final EventDetailsPageActivity activity;

	EventDetailsCommentClickListener(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.inputMethodManager.hideSoftInputFromWindow(
				this.activity.commentInput.getWindowToken(), 0);
		this.activity.showProgressDialog();
		String comment = this.activity.commentInput.getText().toString();
		int result = this.activity.api.publishPostWithLink(1,
				this.activity.eventId, comment, null, null, null,
				this.activity.completeCallback);
		// A negative return means the request did not start. The progress dialog is closed here
		// and the code is handed to callbackHandler.
		if (result < 0) {
			this.activity.dismissProgressDialog();
			this.activity.callbackHandler.handleResult(result);
		}
	}
}
