/*
 * A Runnable that redraws the event's post list by notifying postAdapter. The time zone receiver
 * runs it on the UI thread.
 */
package com.nortavel.nssgg.act;

final class EventDetailsRefreshTask implements Runnable {
	final EventDetailsPageActivity activity;

	EventDetailsRefreshTask(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.postAdapter.notifyDataSetChanged();
	}
}
