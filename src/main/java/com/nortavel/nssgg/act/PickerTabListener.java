/*
 * Switches the friend picker between its alphabetical and recent tabs based on the clicked view's
 * id. It shows one list and hides the other, swaps the tab backgrounds and icons to mark the
 * chosen tab, and redraws the adapter of the list that is now shown. A click from any other view
 * reaches default and changes nothing.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;

final class PickerTabListener implements View.OnClickListener
{
	final FriendPickerActivity activity;
	
	PickerTabListener(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			break;
		case R.id.friend_picker_tab_alphabetically:
			// Exactly one list is shown at a time.
			this.activity.friendListView.setVisibility(View.VISIBLE);
			this.activity.recentListView.setVisibility(View.GONE);
			this.activity.friendTab.setBackgroundResource(R.drawable.rightside_button_selected);
			this.activity.recentTab.setBackgroundResource(R.drawable.sticker_button_middle);
			this.activity.friendTabIcon.setImageResource(R.drawable.status_avatar_pressed);
			this.activity.recentTabIcon.setImageResource(R.drawable.status_match_normal);
			
			// The list now shown is redrawn so that selections made on the other tab appear as
			// check marks here, since both tabs share selectedPeople.
			this.activity.friendAdapter.notifyDataSetChanged();
			break;
		case R.id.friend_picker_tab_recent:
			this.activity.friendListView.setVisibility(View.GONE);
			this.activity.recentListView.setVisibility(View.VISIBLE);
			this.activity.friendTab.setBackgroundResource(R.drawable.sticker_button_middle);
			this.activity.recentTab.setBackgroundResource(R.drawable.rightside_button_selected);
			this.activity.friendTabIcon.setImageResource(R.drawable.status_avatar_normal);
			this.activity.recentTabIcon.setImageResource(R.drawable.status_match_pressed);
			
			this.activity.recentAdapter.notifyDataSetChanged();
			break;
		}
	}
}
