/*
 * Sends the picked friends back to the caller under the FRIEND_PICKER extra, then finishes the
 * picker.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.data.People;

/**
 * Returns the selection with RESULT_OK and closes the picker.
 */
final class ConfirmPickListener implements View.OnClickListener
{
	final FriendPickerActivity activity;
	
	ConfirmPickListener(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Stays null when nothing is selected, so the extra then holds null rather than an empty
		// array; the receiving code must accept both.
		People[] selection = null;
		if (this.activity.selectedPeople.size() > 0)
			selection = (People[]) this.activity.selectedPeople.toArray(new People[this.activity.selectedPeople.size()]);
		Intent intent = new Intent();
		intent.putExtra("FRIEND_PICKER", selection);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
