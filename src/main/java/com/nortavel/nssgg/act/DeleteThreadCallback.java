package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Closes the progress dialog when a delete finishes, whatever the result.
 */
final class DeleteThreadCallback implements ResultCallback {

	DeleteThreadCallback(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onResult(int accountId, int requestCode, int resultCode) 
	{
		String message = "Delete message thread complete [" + accountId + ", " + requestCode + ", " + resultCode + "]";
        // The answer comes on the service's thread, and may come before the click that sent the
        // delete has shown the dialog; on the UI thread the dismiss follows that show.
        activity.runOnUiThread(activity::dismissProgress);
	}

}
