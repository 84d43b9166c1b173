package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * After a reply the box is cleared and the thread's messages are fetched again, so the reply
 * shows; a failure keeps the text.
 */
final class MessageReplyCallback implements ResultCallback {

	MessageReplyCallback(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onResult(int requestCode, int total, int resultCode) {
		// Dismissed first on both paths, so the dialog never outlasts the request.
		activity.dismissProgress();
		if (resultCode < 0) {
			activity.errorHandler.handleResult(resultCode);
		} else {
			// The box is cleared on the UI thread; refreshMessages then fetches the thread so the
			// sent reply appears.
			activity.runOnUiThread(new MessageReplySentTask(this));
			activity.refreshMessages();
		}
	}
}
