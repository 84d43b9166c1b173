/*
 * Starts deleting the selected message threads when confirm is clicked. It handles only the first
 * thread: it shows progress, removes that thread from selectedItems and asks the api to delete it.
 * DeleteMessageThreadCallback continues the same remove-then-delete pattern on whatever is left in
 * the set.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.data.MessageThread;

import java.util.Iterator;

final class DeleteMessageThreadConfirmClickListener implements
		View.OnClickListener {
	final DeleteMessageThreadPageActivity activity;

	DeleteMessageThreadConfirmClickListener(
			DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int selectedCount = this.activity.selectedItems.size();
		// When nothing is selected, the click does nothing.
		if (selectedCount > 0) {
			String message = "To delete " + selectedCount + " message threads";

			Iterator<MessageThread> i = this.activity.selectedItems.iterator();

			// start with the first selected thread
			if (i.hasNext()) {
				// Progress is shown before the request because DeleteMessageThreadCallback ignores
				// results while the progress dialog is not showing.
				DeleteMessageThreadPageActivity.showProgressDialog(this.activity);
				MessageThread thread = i.next();
				// Removing the thread before its request keeps the follow-up step, which works on
				// what remains in selectedItems, from deleting it a second time.
				this.activity.selectedItems.remove(thread);
				int msg = this.activity.api.deleteMessageThread(
						thread.getServiceType(), thread.getThreadId(),
						this.activity.resultListener);
				// A negative code means the first request failed to start. The activity ends with
				// RESULT_CANCELED.
				if (msg < 0) {
					this.activity.errorHandler.handleResult(msg);
					this.activity.dismissProgress();
					Intent data = new Intent();
					this.activity.setResult(Activity.RESULT_CANCELED, data);
					this.activity.finish();
				}
			}
		}
	}
}
