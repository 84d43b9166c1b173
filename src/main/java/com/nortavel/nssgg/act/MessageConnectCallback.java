package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Once the web service is bound, marks an unread thread read and fetches its messages.
 */
final class MessageConnectCallback implements ResultCallback {

	MessageConnectCallback(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onResult(int requestCode, int total, int resultCode) {
		if (!activity.thread.isRead()) {
			// Only an unread thread is sent; a failure is reported, but the messages are still
			// fetched.
			int result = activity.messageLoader.like(activity.thread.getServiceType(), activity.thread.getThreadId(), null);
			if (result < 0)
				activity.errorHandler.handleResult(result);
		}
		activity.refreshMessages();
	}
}
