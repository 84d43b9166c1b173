/*
 * Completion callback for LikeListener's requests. While the progress dialog is still showing, it
 * closes it, then broadcasts ACTION_COMMENT_CHANGED on success or reports a negative result.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class LikeCompleteCallback implements ResultCallback
{
	LikeCompleteCallback(QuickActionHandler owner)
	{
		this.owner = owner;
	}
	final QuickActionHandler owner;

	@Override
	public final void onResult(int type, int id, int result)
	{
		String str = "Post list item SetLikeCompleteCallback [" + type + ", " + id + ", " + result + "]";
		// A cancelled dialog is not showing, so results that arrive after a cancel do nothing.
		if ((owner.progressDialog != null) && (owner.progressDialog.isShowing()))
		{
			owner.dismissProgress();
			if (result >= 0)
				owner.context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_COMMENT_CHANGED"));
			else
				owner.errorHandler.handleResult(result);
		}
	}
}
