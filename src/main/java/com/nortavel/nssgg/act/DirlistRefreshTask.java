/*
 * A Runnable that reloads the directory list by calling DirlistActivity.loadPlaylists on its
 * activity.
 */
package com.nortavel.nssgg.act;

final class DirlistRefreshTask implements Runnable {
	final DirlistActivity activity;

	DirlistRefreshTask(DirlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DirlistActivity.loadPlaylists(this.activity);
	}
}
