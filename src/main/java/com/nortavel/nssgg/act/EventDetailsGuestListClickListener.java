/*
 * A click listener that opens GuestListPageActivity, passing the page's event object under the
 * GuestList extra.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class EventDetailsGuestListClickListener implements View.OnClickListener {
	final EventDetailsPageActivity activity;

	EventDetailsGuestListClickListener(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, GuestListPageActivity.class);
		intent.putExtra("GuestList", this.activity.event);
		this.activity.startActivity(intent);
	}
}
