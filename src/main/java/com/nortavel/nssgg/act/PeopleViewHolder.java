/*
 * Per-row holder shared by both picker adapters. It is stored as the row's tag, which is how
 * FriendSelectListener finds the person and the check icon for a clicked row.
 */
package com.nortavel.nssgg.act;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.People;

public final class PeopleViewHolder
{
	public People person;

	public TextView nameView;

	public ImageView genderView;

	public ImageView avatarView;

	public ImageView selectedIcon;

	public TextView headerText;

	public ViewGroup contentLayout;
	
	final FriendPickerActivity activity;
	
	public PeopleViewHolder(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
}
