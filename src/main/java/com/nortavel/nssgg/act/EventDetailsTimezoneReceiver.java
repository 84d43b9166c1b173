/*
 * Handles broadcasts for the event page. On a time zone change it refreshes DisplayUtils' zone,
 * then clears the comment box and redraws the post list. Any other action is ignored.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.util.DisplayUtils;

final class EventDetailsTimezoneReceiver extends BroadcastReceiver {
	final EventDetailsPageActivity activity;

	EventDetailsTimezoneReceiver(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String message = "EventDetailPageActivity receive " + action;
		if (action.equals("android.intent.action.TIMEZONE_CHANGED")) {
			DisplayUtils.refreshTimeZone();
			// Both tasks touch views, so they go through runOnUiThread, and the clear is queued
			// before the redraw.
			this.activity.runOnUiThread(this.activity.clearInputTask);
			this.activity.runOnUiThread(this.activity.refreshTask);
		}
	}
}
