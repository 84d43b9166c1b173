package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Once the service is bound, looks for a link to preview.
 */
final class AccountStateListener implements ResultCallback {
	final MakePostActivity activity;

	AccountStateListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(int requestCode, int count, int resultCode) {
		// The preview task runs on the UI thread, whichever thread delivers this result.
		activity.runOnUiThread(activity.linkPreviewTask);
	}
}
