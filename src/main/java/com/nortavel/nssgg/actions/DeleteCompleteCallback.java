/*
 * Completion callback passed with favoriteItem by PostActionListener: closes the progress dialog
 * and sends a negative result to the error handler.
 */
package com.nortavel.nssgg.actions;

import com.nortavel.social.ResultCallback;

final class DeleteCompleteCallback implements ResultCallback
{
	DeleteCompleteCallback(QuickActionHandler owner)
	{
		this.owner = owner;
	}
	final QuickActionHandler owner;

	@Override
	public final void onResult(int type, int id, int result)
	{
		String str = "Delete post complete callback [" + type + ", " + id + ", " + result + "]";
		// A dialog the user has cancelled is no longer showing, so a result that arrives after the
		// cancel is dropped.
		if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing()))
		{
			this.owner.dismissProgress();
			if (result < 0)
				this.owner.errorHandler.handleResult(result);
		}
	}
}
