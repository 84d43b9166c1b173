/*
 * A click listener whose onClick has no body, so taps on a view that uses it have no effect.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
	final FriendPickerActivity activity;
	
	NoOpClickListener(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
	}	
}
