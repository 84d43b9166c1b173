/*
 * A Runnable that calls updateEventDetails on the event page.
 */
package com.nortavel.nssgg.act;

final class EventDetailsUpdateTask implements Runnable {
	final EventDetailsPageActivity activity;

	EventDetailsUpdateTask(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.updateEventDetails();
	}
}
