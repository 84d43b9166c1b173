/*
 * Confirm button of the group-deletion dialog: removes the group chosen by deleteGroup, announces
 * the change and closes the dialog.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;

final class ConfirmDeleteGroupListener implements View.OnClickListener
{
	final GroupActionHandler owner;

	ConfirmDeleteGroupListener(GroupActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// -1 means no group is pending; resetting it after the call stops a repeated click from
		// acting twice.
		if (this.owner.selectedGroupIndex >= 0)
		{
			// The broadcast goes out only on a non-negative result, so a failure changes nothing
			// visible.
			if (this.owner.dataStore.dismissNotice(this.owner.selectedGroupIndex) >= 0)
				this.owner.context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_GROUP_CHANGED"));
			this.owner.selectedGroupIndex = -1;
		}
		this.owner.groupDialog.cancel();
	}
}
