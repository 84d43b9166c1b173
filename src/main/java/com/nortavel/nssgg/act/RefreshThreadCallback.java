/*
 * Handles the answer to a thread refresh. It posts hiding the loading state first, hands a
 * negative result to the error handler, otherwise stores the current time as the last refresh
 * time, and in both cases updates the badges on the UI thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class RefreshThreadCallback implements ResultCallback {

	RefreshThreadCallback(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onResult(int accountId, int requestCode, int resultCode) 
	{
		String message = "Refresh message thread complete [" + accountId + ", " + requestCode + ", " + resultCode + "]";
        activity.postHideLoading();
        // Zero counts as success, so a zero result also records the refresh time.
        if(resultCode < 0)
            activity.errorHandler.handleResult(resultCode);
        else
        {
            activity.preferencesEditor.putLong("LastRefreshMessageThreadTime", System.currentTimeMillis());
            activity.preferencesEditor.commit();
        }
        activity.runOnUiThread(new RefreshListTask(this));
	}

}
