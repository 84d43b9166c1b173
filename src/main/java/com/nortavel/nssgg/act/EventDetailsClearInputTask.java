/*
 * A Runnable that empties the event comment box and removes its focus. It touches views, so it is
 * run through runOnUiThread.
 */
package com.nortavel.nssgg.act;

final class EventDetailsClearInputTask implements Runnable {
	final EventDetailsPageActivity activity;

	EventDetailsClearInputTask(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.commentInput.setText("");
		this.activity.commentInput.clearFocus();
	}
}
