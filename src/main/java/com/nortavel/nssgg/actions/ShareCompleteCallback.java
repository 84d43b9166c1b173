/*
 * Completion callback for DeletePostListener's request. While the progress dialog still shows, it
 * closes it and reports a negative result; success needs nothing more.
 */
package com.nortavel.nssgg.actions;

import com.nortavel.social.ResultCallback;

final class ShareCompleteCallback implements ResultCallback
{
	final QuickActionHandler owner;

	ShareCompleteCallback(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(int type, int id, int result)
	{
		String str = "Share post complete callback [" + type + ", " + id + ", " + result + "]";
		// Once the user cancels the dialog, a late result is ignored.
		if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing()))
		{
			this.owner.dismissProgress();
			if (result < 0)
				this.owner.errorHandler.handleResult(result);
		}
	}
}
