/*
 * Deletes the activity's selected message threads one at a time as each delete result arrives. On
 * each result it removes the next thread from selectedItems and asks the api to delete it, passing
 * the activity's resultListener. When the set is empty it reports RESULT_OK and finishes. A
 * negative return from deleteMessageThread reports RESULT_CANCELED instead.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;

import com.nortavel.social.ResultCallback;
import com.nortavel.nssgg.data.MessageThread;

import java.util.Iterator;

final class DeleteMessageThreadCallback implements ResultCallback {
	final DeleteMessageThreadPageActivity activity;

	DeleteMessageThreadCallback(DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, int arg1, int arg2) {
		String message = "Delete message thread complete [" + result + ", "
				+ arg1 + ", " + arg2 + "]";
		// Work goes on only while the progress dialog is showing. If the dialog was never created
		// or was dismissed, the result is ignored and the activity stays open.
		if (this.activity.progressDialog != null
				&& this.activity.progressDialog.isShowing()) {
			int threadsLeft = this.activity.selectedItems.size();
			if (threadsLeft > 0) {
				message = new StringBuilder(String.valueOf(threadsLeft))
						.append(" message threads left to be deleted").toString();
				Iterator<MessageThread> i = this.activity.selectedItems
						.iterator();
				// delete the next selected thread
				if (i.hasNext()) {
					DeleteMessageThreadPageActivity.showProgressDialog(this.activity);
					MessageThread thread = i.next();
					// The thread leaves the set before its request is made, so the count drops by
					// one per result. For example, with 3 selected the confirm click leaves 2,
					// then results see 2, 1 and finally 0, which finishes with RESULT_OK.
					this.activity.selectedItems.remove(thread);
					int msg = this.activity.api.deleteMessageThread(
							thread.getServiceType(), thread.getThreadId(),
							this.activity.resultListener);
					// A negative code means the request did not start. The error goes to
					// errorHandler, progress is closed and the activity ends with RESULT_CANCELED,
					// so any threads still selected are not deleted.
					if (msg < 0) {
						this.activity.errorHandler.handleResult(msg);
						this.activity.dismissProgress();
						Intent failure = new Intent();
						this.activity.setResult(Activity.RESULT_CANCELED, failure);
						this.activity.finish();
					}
				}
			} else {

				this.activity.dismissProgress();
				Intent data = new Intent();
				// RESULT_OK is reported only once every selected thread has been sent.
				this.activity.setResult(Activity.RESULT_OK, data);
				this.activity.finish();
			}
		}
	}
}
