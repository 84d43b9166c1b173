/*
 * Opens the link fetcher's service menu anchored at the account badge, with actionClickListener
 * handling the choice.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class MakePostSubmitClickListener implements View.OnClickListener {

	final MakePostActivity activity;
	
	MakePostSubmitClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.linkFetcher.showServiceMenu(activity.accountBadge, activity.actionClickListener, 0);
	}
}
