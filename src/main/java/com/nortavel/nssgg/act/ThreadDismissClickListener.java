package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Cancel button of the delete confirmation. It only closes the dialog.
 */
final class ThreadDismissClickListener implements View.OnClickListener {

	ThreadDismissClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
	}

}
