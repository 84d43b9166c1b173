/*
 * Opens the link fetcher's list menu anchored at the clicked view, with
 * activity.extraClickListener handling the chosen entry and zero offsets.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class MakePostPopupClickListener implements View.OnClickListener {

	final MakePostActivity activity;
	
	MakePostPopupClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {

		final int[] screenPos = new int[2];
		v.getLocationInWindow(screenPos);
		v.getLocationOnScreen(screenPos);
		
		activity.linkFetcher.showListMenu(v, activity.extraClickListener, 0, 0);
	}
}
