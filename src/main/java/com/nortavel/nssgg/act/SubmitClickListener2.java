package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.Account;

/**
 * Shows a cancelable progress, then finds the account for the current service type and syncs its
 * albums; once they were synced, the album list is shown at once.
 */
final class SubmitClickListener2 implements View.OnClickListener {

	SubmitClickListener2(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onClick(View view) {
		PhotoUploaderActivity.showCancelableProgress(this.uploaderActivity,
				this.uploaderActivity.cancelListener);
		Account[] accounts = uploaderActivity.snsApi.getAccounts();
		if (accounts != null) {
			int i = accounts.length;
			for (int j = 0; j < i; j++)
				if (accounts[j].getServerType() == uploaderActivity.serviceType) {
					uploaderActivity.peopleId = accounts[j].getPeopleId();
					break;
				}

			if (!uploaderActivity.cancelled) {
				int k = uploaderActivity.snsApi.updateCounterWithText(100,
						uploaderActivity.serviceType,
						uploaderActivity.peopleId,
						uploaderActivity.refreshCallback);
				// A negative return is an error code handed to the error handler.
				if (k < 0)
					uploaderActivity.callbackHandler.handleResult(k);
			} else {
				uploaderActivity.dismissProgressOnUi();
				uploaderActivity.actionMenu.show();
			}
		}
	}

	final PhotoUploaderActivity uploaderActivity;
}
