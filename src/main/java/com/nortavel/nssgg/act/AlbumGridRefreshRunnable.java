package com.nortavel.nssgg.act;

/**
 * Redraws the second list after its data changes.
 */
final class AlbumGridRefreshRunnable implements Runnable {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumGridRefreshRunnable(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.secondAdapter.notifyDataSetChanged();
	}
}
