/*
 * Opens the String stored as the clicked view's tag through UrlOpener, then closes the menu.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

import com.nortavel.nssgg.util.UrlOpener;

final class CopyTagListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	CopyTagListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// The tag must be a String or null; any other type throws ClassCastException.
		String tag = (String)v.getTag();
		UrlOpener.openUrl(this.owner.context, tag);
		this.owner.menu.dismiss();
	}
}
