/*
 * Opens the venue in a map app. It fires an ACTION_VIEW intent with a geo:0,0?q= Uri whose query
 * is the venue address.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EventDetailsMapClickListener implements View.OnClickListener {
	final EventDetailsPageActivity activity;

	EventDetailsMapClickListener(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("geo:0,0?q="
				+ this.activity.venue.getAddress());
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.activity.startActivity(intent);
	}
}
