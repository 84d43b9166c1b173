/*
 * A click listener that opens ProfileActivity for the event's creator. It passes the creator id as
 * PEOPLE_ID and the event's service type as SERVICE_TYPE.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class EventDetailsProfileClickListener implements View.OnClickListener {
	final EventDetailsPageActivity activity;

	EventDetailsProfileClickListener(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, ProfileActivity.class);
		intent.putExtra("PEOPLE_ID", this.activity.event.getCreatorId());
		intent.putExtra("SERVICE_TYPE", this.activity.event.getServiceType());
		this.activity.startActivity(intent);
	}
}
