/*
 * Handles the result of a person refresh. It acts only while the progress dialog is showing: it
 * dismisses it, and on success reloads the albums and posts RefreshCompleteRunnable to the UI
 * thread. On failure it passes the error code to callbackHandler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class RefreshPersonListener implements ResultCallback {

	RefreshPersonListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onResult(int serverType, int actionId, int errorCode) {
		String message = (new StringBuilder())
				.append("Refresh person complete [").append(serverType)
				.append(", ").append(actionId).append(", ").append(errorCode)
				.append("]").toString();
		// A result that arrives when no dialog is showing, for example after the user cancelled
		// it, is ignored entirely.
		if (uploaderActivity.progressDialog == null
				|| !uploaderActivity.progressDialog.isShowing())
			return;
		uploaderActivity.dismissProgressOnUi();
		// Only errorCode 0 counts as success.
		if (errorCode == 0) {
			PhotoUploaderActivity.markCancelled(uploaderActivity);
			// On success albums are reloaded; a null result leaves albumList unchanged and
			// schedules no UI refresh.
			uploaderActivity.albums = uploaderActivity.snsApi.getAlbums(
					uploaderActivity.peopleId, uploaderActivity.serviceType);
			if (uploaderActivity.albums != null) {
				uploaderActivity.albumList = uploaderActivity.albums;
				((PhotoUploaderActivity) uploaderActivity.context)
						.runOnUiThread(new RefreshCompleteRunnable(this));
			}
		} else {
			uploaderActivity.callbackHandler.handleResult(errorCode);
		}
	}

	final PhotoUploaderActivity uploaderActivity;
}
