/*
 * Result callback that ignores all its arguments, including failure codes, and calls
 * refreshThreads with false.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class ThreadSyncCallback implements ResultCallback {

	ThreadSyncCallback(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}

	final MessageThreadPageActivity activity;

	@Override
	public final void onResult(int accountId, int threadId, int resultCode) {
		activity.refreshThreads(false);
	}

}
