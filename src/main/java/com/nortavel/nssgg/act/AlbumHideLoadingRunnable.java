/*
 * Ends the album screen's loading state by re-enabling the sync menu item when it is non-null and
 * hiding the loading bar, undoing AlbumShowLoadingRunnable.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AlbumHideLoadingRunnable implements Runnable {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumHideLoadingRunnable(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.syncMenuItem != null)
			this.activity.syncMenuItem.setEnabled(true);

		this.activity.loadingBar.setVisibility(View.GONE);
	}
}
