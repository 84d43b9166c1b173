/*
 * Runnable whose only step is calling the thread page activity's refreshThreadList, so that call
 * can be posted.
 */
package com.nortavel.nssgg.act;

final class LoadThreadsTask implements Runnable {

	LoadThreadsTask(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}

	final MessageThreadPageActivity activity;

	@Override
	public final void run() {
		activity.refreshThreadList();
	}

}
