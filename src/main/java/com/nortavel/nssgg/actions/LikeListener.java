/*
 * Toggles the like state of the current item. It shows a progress dialog, sends one of four
 * data-store requests chosen from the post or photo state, and closes the menu.
 * LikeCompleteCallback later dismisses the dialog and broadcasts or reports the result.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.view.View;

import com.nortavel.social.R;

final class LikeListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	LikeListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		int i;
		// Reuse a dialog that is showing; otherwise drop any stale one and show a fresh cancelable
		// one.
		if ((this.owner.progressDialog == null) || (!this.owner.progressDialog.isShowing()))
		{
			this.owner.dismissProgress();
			this.owner.progressDialog = new ProgressDialog(this.owner.context);
			this.owner.progressDialog.setMessage(this.owner.resources.getString(R.string.loading_string));
			this.owner.progressDialog.setIndeterminate(true);
			this.owner.progressDialog.setCancelable(true);
			this.owner.progressDialog.show();
		}

		// a type-1 post with a single picture is handled as a post, everything else through its photo
		if ((this.owner.post.getServerType() == 1) && (this.owner.post.getPicture() != null) && (this.owner.post.getPicture2() == null) && (this.owner.post.getPicture3() == null))
		{
			// On the post path, post.isLike chooses unfollow over followById.
			if (this.owner.post.isLike())
			{
				i = this.owner.dataStore.unfollow(this.owner.post.getServerType(), this.owner.post.getServerId(), this.owner.likeCompleteCallback);
			} else
			{
				i = this.owner.dataStore.followById(this.owner.post.getServerType(), this.owner.post.getServerId(), this.owner.likeCompleteCallback);
			}
		}
		else if (this.owner.photo.isLike())
		{
			// On the photo path, a photo already marked as liked goes to reportByName, otherwise
			// to cancelByName; photo must be non-null here.
			i = this.owner.dataStore.reportByName(this.owner.photo.getServerType(), this.owner.photo.getServerId(), this.owner.likeCompleteCallback);
		} else
		{
			i = this.owner.dataStore.cancelByName(this.owner.photo.getServerType(), this.owner.photo.getServerId(), this.owner.likeCompleteCallback);
		}
		// A negative return is an immediate failure: the dialog is closed and the code handed to
		// the error handler instead of waiting for the callback.
		if (i < 0)
		{
			this.owner.dismissProgress();
			this.owner.errorHandler.handleResult(i);
		}
		this.owner.menu.dismiss();
	}
}
