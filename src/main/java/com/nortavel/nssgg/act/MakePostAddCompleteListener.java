/*
 * Completion callback for one post submission. While pendingActions still holds entries, it calls
 * submitPosts again. Once the list is empty, it dismisses progress, reports a negative extra value
 * and closes the activity.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class MakePostAddCompleteListener implements ResultCallback {

	final MakePostActivity activity;
	
	MakePostAddCompleteListener(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void onResult(int requestID, int result, int extra) {

		final String logMessage = "MakePostActivity add post complete [" + requestID + ", " + result + ", " + extra + "]";

		if (activity.pendingActions.isEmpty()) {
			activity.dismissProgress();
			if (extra < 0) {
				activity.errorReporter.handleResult(extra);
			}

			activity.finish();
		} else {

			// Continue with next actions
			MakePostActivity.submitPosts(activity);
		}
	}

}
