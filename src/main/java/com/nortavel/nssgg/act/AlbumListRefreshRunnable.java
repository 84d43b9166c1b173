package com.nortavel.nssgg.act;

/**
 * Redraws the phone list after its data changes.
 */
final class AlbumListRefreshRunnable implements Runnable {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumListRefreshRunnable(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.phoneAdapter.notifyDataSetChanged();
	}
}
