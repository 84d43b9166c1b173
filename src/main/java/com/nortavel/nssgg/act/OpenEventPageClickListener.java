/*
 * Replaces the thread page with the event page: it starts EventPageActivity, passes zero to turn
 * off the transition animations, and finishes the current activity so it leaves the back stack.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class OpenEventPageClickListener implements View.OnClickListener {

	OpenEventPageClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity , EventPageActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
	}

}
