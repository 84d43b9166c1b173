/*
 * Starts the album screen's loading state by disabling the sync menu item when it is non-null and
 * showing the loading bar; AlbumHideLoadingRunnable reverses both.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AlbumShowLoadingRunnable implements Runnable {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumShowLoadingRunnable(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.syncMenuItem != null)
			this.activity.syncMenuItem.setEnabled(false);

		this.activity.loadingBar.setVisibility(View.VISIBLE);
	}
}
