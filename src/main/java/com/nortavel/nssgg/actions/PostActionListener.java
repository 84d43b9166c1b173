/*
 * Follows the same progress-dialog pattern as LikeListener, but calls dataStore.favoriteItem for
 * the current post with deleteCompleteCallback. That callback closes the dialog and reports
 * errors.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.view.View;

import com.nortavel.social.R;

final class PostActionListener implements View.OnClickListener
{
	PostActionListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}
	final QuickActionHandler owner;

	@Override
	public final void onClick(View v)
	{
		// Reuse the dialog while it is showing; otherwise replace any stale instance with a new
		// cancelable one.
		if ((this.owner.progressDialog == null) || (!this.owner.progressDialog.isShowing()))
		{
			this.owner.dismissProgress();
			this.owner.progressDialog = new ProgressDialog(this.owner.context);
			this.owner.progressDialog.setMessage(this.owner.resources.getString(R.string.loading_string));
			this.owner.progressDialog.setIndeterminate(true);
			this.owner.progressDialog.setCancelable(true);
			this.owner.progressDialog.show();
		}
		int i = this.owner.dataStore.favoriteItem(this.owner.post.getServerType(), this.owner.post.getServerId(), this.owner.deleteCompleteCallback);
		// A negative return means the request failed at once, so the dialog is closed and the
		// error shown now.
		if (i < 0)
		{
			this.owner.dismissProgress();
			this.owner.errorHandler.handleResult(i);
		}
		this.owner.menu.dismiss();
	}
}
