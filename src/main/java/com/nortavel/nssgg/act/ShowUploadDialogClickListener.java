/*
 * Each click builds a new TripleInputDialog for the current service type, keeps it in inputDialog,
 * shows it and closes the action menu.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.ui.TripleInputDialog;

final class ShowUploadDialogClickListener implements View.OnClickListener {

	ShowUploadDialogClickListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onClick(View v) {
		uploaderActivity.inputDialog = new TripleInputDialog(
				uploaderActivity.context,
				uploaderActivity.serviceType, uploaderActivity.inputsConfirmedListener);
		uploaderActivity.inputDialog.show();
		uploaderActivity.actionMenu.dismiss();
	}

	final PhotoUploaderActivity uploaderActivity;
}
