/*
 * Runnable that RefreshThreadCallback posts to the UI thread to update the activity's badges.
 */
package com.nortavel.nssgg.act;

final class RefreshListTask implements Runnable {

	RefreshListTask(RefreshThreadCallback refreshThreadCallback) {
		callback = refreshThreadCallback;
	}
	
	final RefreshThreadCallback callback;

	@Override
	public final void run() {
		callback.activity.updateBadges();
	}

}
