/*
 * Shows an indeterminate progress dialog, then starts dataStore.markReadWithCallback for the
 * current post with shareCompleteCallback, and closes the menu. That callback later closes the
 * dialog.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.view.View;

import com.nortavel.social.R;

final class DeletePostListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	DeletePostListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// A dialog that is already showing is reused; a stale one that is not showing is dismissed
		// and replaced.
		if ((this.owner.progressDialog == null) || (!this.owner.progressDialog.isShowing()))
		{
			this.owner.dismissProgress();
			this.owner.progressDialog = new ProgressDialog(this.owner.context);
			this.owner.progressDialog.setMessage(this.owner.resources.getString(R.string.loading_string));
			this.owner.progressDialog.setIndeterminate(true);
			this.owner.progressDialog.setCancelable(true);
			this.owner.progressDialog.show();
		}
		int i = this.owner.dataStore.markReadWithCallback(this.owner.post.getServerType(), this.owner.post.getServerId(), this.owner.shareCompleteCallback);
		// A negative return means the request failed at once, so the dialog is closed and the
		// error reported here rather than left waiting.
		if (i < 0)
		{
			this.owner.dismissProgress();
			this.owner.errorHandler.handleResult(i);
		}
		this.owner.menu.dismiss();
	}
}
