package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.Account;

/**
 * Stores the selection, then finds the account for the current media type.
 */
final class SubmitClickListener2 implements View.OnClickListener {

	SubmitClickListener2(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onClick(View view) {
		PhotoUploaderActivity.updateSelection(this.uploaderActivity,
				this.uploaderActivity.selectedIds);
		Account[] accounts = uploaderActivity.api.getAccounts();
		if (accounts != null) {
			int i = accounts.length;
			for (int j = 0; j < i; j++)
				if (accounts[j].getServerType() == uploaderActivity.mediaType) {
					uploaderActivity.peopleId = accounts[j].getPeopleId();
					break;
				}

			if (!uploaderActivity.syncOnly) {
				int k = uploaderActivity.api.updateCounterWithText(100,
						uploaderActivity.mediaType,
						uploaderActivity.peopleId,
						uploaderActivity.resultCallback);
				// A negative return is an error code handed to the error handler.
				if (k < 0)
					uploaderActivity.errorHandler.showError(k);
			} else {
				uploaderActivity.refreshViews();
				uploaderActivity.controls.update();
			}
		}
	}

	final PhotoUploaderActivity uploaderActivity;
}
