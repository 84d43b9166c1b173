/*
 * Sends the event's location to whichever app handles a geo: VIEW intent.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the event's location text in a map application.
 */
final class EventDetailsLocationClickListener implements View.OnClickListener {
	final EventDetailsPageActivity activity;

	EventDetailsLocationClickListener(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The 0,0 coordinates carry no position, so the map app searches for the location text
		// given as the q parameter.
		Uri uri = Uri.parse("geo:0,0?q="
				+ this.activity.event.getLocation());
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.activity.startActivity(intent);
	}
}
