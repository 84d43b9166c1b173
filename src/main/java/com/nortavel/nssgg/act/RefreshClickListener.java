/*
 * Click handler whose only step is asking the thread page activity to show its search bar.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View v) {
		activity.showSearchBar();
	}

}
