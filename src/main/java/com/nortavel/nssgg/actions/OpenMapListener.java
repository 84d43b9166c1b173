/*
 * Opens a map at the current photo's coordinates through UrlOpener.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

import com.nortavel.nssgg.util.UrlOpener;

final class OpenMapListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	OpenMapListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		if (this.owner.photo != null)
		{
			double d1 = this.owner.photo.getLatitude();
			double d2 = this.owner.photo.getLongitude();
			// Repeats the point as the query and sets zoom 14; for example 10.5 and 20.25 give
			// geo:10.5,20.25?q=10.5,20.25&z=14.
			String str = "geo:" + d1 + "," + d2;
			str = str + "?q=" + d1 + "," + d2 + "&z=14";
			String str2 = "QuickActionHandler open map (" + str + ")";
			UrlOpener.openUrl(this.owner.context, str);
		}
		// The menu is dismissed even when there is no photo.
		this.owner.menu.dismiss();
	}
}
