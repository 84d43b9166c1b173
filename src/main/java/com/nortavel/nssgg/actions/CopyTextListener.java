/*
 * Opens the current post's link through UrlOpener and closes the quick-action menu.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

import com.nortavel.nssgg.util.UrlOpener;

final class CopyTextListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	CopyTextListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		UrlOpener.openUrl(this.owner.context, this.owner.post.getLink());
		this.owner.menu.dismiss();
	}
}
