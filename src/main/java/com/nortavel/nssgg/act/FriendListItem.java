/*
 * One entry in the friend-management menu: the id the adapter reports, a label, and an optional
 * person.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.People;

final class FriendListItem
{
	public int id;

	public String name;

	public People person;
	
	final FriendManagementActivity activity;

	FriendListItem(FriendManagementActivity activity)
	{
		this.activity = activity;
	}
}
