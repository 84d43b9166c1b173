/*
 * Sends a reply by reading the reply box, showing the shared progress dialog, and passing the text
 * to messageLoader with replyCallback, which dismisses the dialog later.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Sends the reply box's text to the thread. An empty box sends nothing.
 */
final class MessageReplyClickListener implements View.OnClickListener {

	MessageReplyClickListener(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onClick(View v) {
		String text = activity.replyInput.getText().toString();
		if (text.length() == 0)
			return;
		MessagePageActivity.showProgress(activity);
		int result = activity.messageLoader.commentOnPhoto(activity.thread.getServiceType(), activity.thread.getThreadId(), text, activity.replyCallback);
		// A negative return is handled here at once: the dialog is closed and the code goes to the
		// error handler.
		if (result < 0) {
			activity.dismissProgress();
			activity.errorHandler.handleResult(result);
		}
	}
}
