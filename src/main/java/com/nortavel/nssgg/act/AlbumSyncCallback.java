/*
 * Service callback for album sync; it ignores the result code and description and only posts the
 * activity's header-update task to the UI thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class AlbumSyncCallback extends IImageServiceCallbackStub {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumSyncCallback(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, String desc) {
		this.activity.runOnUiThread(this.activity.updateHeaderTask);
	}
}
