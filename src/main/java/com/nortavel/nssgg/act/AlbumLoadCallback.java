/*
 * Service callback for an album load; whatever the result or description, it posts the activity's
 * list-update task so the list is updated on the UI thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class AlbumLoadCallback extends IImageServiceCallbackStub {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumLoadCallback (AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, String desc) {
		this.activity.runOnUiThread(this.activity.updateListTask);
	}
}
