/*
 * Adds or removes a friend from the picker's shared selection when a row is clicked. The person is
 * read from the PeopleViewHolder stored as the row's tag.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;

final class FriendSelectListener implements View.OnClickListener
{
	final FriendPickerActivity activity;
	
	FriendSelectListener(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		PeopleViewHolder vh = (PeopleViewHolder) v.getTag();
		if (this.activity.selectedPeople.contains(vh.person))
		{
			this.activity.selectedPeople.remove(vh.person);
			// Resource id 0 clears the check mark from the row.
			vh.selectedIcon.setImageResource(0);
		}
		else
		{
			this.activity.selectedPeople.add(vh.person);
			vh.selectedIcon.setImageResource(R.drawable.check_box);
		}
	}
}
