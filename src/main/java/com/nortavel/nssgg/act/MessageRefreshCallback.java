package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Result of fetching the thread's messages. The list itself reloads on the refresh broadcast, so
 * only a failure is acted on.
 */
final class MessageRefreshCallback implements ResultCallback {

	MessageRefreshCallback(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onResult(int requestCode, int total, int resultCode) {
		// Negative codes are failures; any other result waits for the refresh broadcast to reload
		// the list.
		if (resultCode < 0)
			activity.errorHandler.handleResult(resultCode);
	}
}
