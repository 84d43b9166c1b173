/*
 * Opens the comment dialog activity for the item held by its QuickActionHandler, then closes the
 * action menu.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.act.CommentDialogActivity;

final class CommentListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	CommentListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(this.owner.context, CommentDialogActivity.class);
		// Applies the same single-picture test as LikeListener. A type-1 post with only a first
		// picture goes under COMMENT_DIALOG_POST; every other case sends the photo under
		// COMMENT_DIALOG_PHOTO, so the activity gets exactly one of the two extras.
		if (this.owner.post.getServerType() == 1)
		{
			if ((this.owner.post.getPicture() != null) && (this.owner.post.getPicture2() == null) && (this.owner.post.getPicture3() == null))
				intent.putExtra("COMMENT_DIALOG_POST", this.owner.post);
			else
				intent.putExtra("COMMENT_DIALOG_PHOTO", this.owner.photo);
		} else
			intent.putExtra("COMMENT_DIALOG_PHOTO", this.owner.photo);
		this.owner.context.startActivity(intent);
		this.owner.menu.dismiss();
	}
}
