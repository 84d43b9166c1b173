/*
 * Image service callback: stores the returned content as pendingLink and runs showImageTask on the
 * UI thread. The result code is ignored.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class MakePostTitleCallback extends IImageServiceCallbackStub {

	final MakePostActivity activity;
	
	MakePostTitleCallback(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void onResult(int result, String content) {

		activity.pendingLink = content;
		activity.runOnUiThread(activity.showImageTask);
	}

}
