/*
 * Closes the friend picker without calling setResult here, so the caller receives no selection
 * from this click.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class CancelPickListener implements View.OnClickListener
{
	final FriendPickerActivity activity;
	
	CancelPickListener(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
