package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

/**
 * The phone messages tab: opens the platform messaging app, with no transition, and closes this
 * page, as the tab switch to the events page does.
 */
final class ComposeLayoutClickListener implements View.OnClickListener {

	ComposeLayoutClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}

	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		// The package and type together pick the platform messaging app.
		intent.setPackage("com.android.mms");
		intent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(intent);
		// No animation either way, as for the tab switch; finish takes this page off the back
		// stack.
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
}
