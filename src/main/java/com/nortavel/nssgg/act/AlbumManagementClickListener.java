/*
 * Opens the contactActions menu for whichever account list is showing, passing that list's account
 * id and a type code.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AlbumManagementClickListener implements View.OnClickListener {
    final AlbumManagementActivity activity;

    AlbumManagementClickListener(AlbumManagementActivity albummanagementactivity) {
	activity = albummanagementactivity;
    }
	
    public final void onClick(View view) {
	String accountName = "";
	int type = 0;
	// The phone list wins when both lists are visible; when neither is, an empty account name and
	// type 0 are passed.
	if(activity.phoneList.getVisibility() == View.VISIBLE)
	{
	    accountName = activity.phoneAccountId;
	    type = 1;
	} else
	if(activity.secondList.getVisibility() == View.VISIBLE)
	{
	    accountName = activity.secondAccountId;
	    type = 16;
	}
	activity.contactActions.show(view, accountName, type);
    }
	
}
