/*
 * Opens a URL for the current photo, chosen by the post's service type.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

import com.nortavel.nssgg.util.UrlOpener;

final class OpenLinkListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	OpenLinkListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		int i = this.owner.post.getServerType();
		// Type 1 opens the photo URL, falling back to the photo's link when that is null. Type 16
		// opens the photo URL. Other types open nothing but still close the menu.
		if(i == 1)
		{
			String str = this.owner.photo.getPhoto();
			if (str == null)
				str = this.owner.photo.getLink();
			UrlOpener.openUrl(this.owner.context, str);
		} 
		else if (i == 16)
		{
			UrlOpener.openUrl(this.owner.context, this.owner.photo.getPhoto());
		}
		this.owner.menu.dismiss();
	}

}
