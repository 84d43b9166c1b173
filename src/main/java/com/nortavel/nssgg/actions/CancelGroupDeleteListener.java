/*
 * Closes the group-deletion confirmation dialog without deleting anything; selectedGroupIndex
 * keeps its value until the next deleteGroup call overwrites it.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

final class CancelGroupDeleteListener implements View.OnClickListener
{
	CancelGroupDeleteListener(GroupActionHandler owner)
	{
		this.owner = owner;
	}
	final GroupActionHandler owner;

	@Override
	public final void onClick(View v)
	{
		owner.groupDialog.cancel();
	}
}
