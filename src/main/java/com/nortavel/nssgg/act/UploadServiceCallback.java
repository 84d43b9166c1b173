/*
 * Image-service callback that ignores the result and message and only sends an empty message 100
 * to the activity's handler, so the handling runs on that handler's thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class UploadServiceCallback extends IImageServiceCallbackStub {

    UploadServiceCallback(PhotoUploaderActivity photoUploaderActivity)
    {
        uploaderActivity = photoUploaderActivity;
    }

	@Override
	public final void onResult(int result, String message) {
		uploaderActivity.handler.sendEmptyMessage(100);
	}
    
    final PhotoUploaderActivity uploaderActivity;
}
