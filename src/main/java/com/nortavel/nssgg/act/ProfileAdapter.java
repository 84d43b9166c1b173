/*
 * Shows the profile activity's profileItems as rows with a title, a linked information text and up
 * to two image buttons. Each button appears only when its item field is positive. Link clicks in
 * the text go to a ShareActionListener created with this adapter.
 */
package com.nortavel.nssgg.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nortavel.nssgg.ui.LinkClickListener;
import com.nortavel.nssgg.ui.LinkTextView;
import com.nortavel.social.R;

final class ProfileAdapter extends BaseAdapter {
    final ProfileActivity activity;
    private LinkClickListener linkListener = new ShareActionListener(this);

    ProfileAdapter(ProfileActivity profileactivity) {
	activity = profileactivity;
    }
	
    public final int getCount() {
	return activity.profileItems.size();
    }

    public final Object getItem(int i) {
	return activity.profileItems.get(i);
    }

    public final long getItemId(int i) {
	// The position serves as the id.
	return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
	// A new holder is built on every call, but for a recycled view it is replaced by the holder
	// stored in the tag.
	ProfileCardViewHolder profilecardviewholder = new ProfileCardViewHolder(this);
	if(view == null)
	{
	    view = activity.layoutInflater.inflate(R.layout.profile_info_list_item, null);
	    profilecardviewholder.backButton = (ImageButton)view.findViewById(R.id.profile_page_info_list_item_right_button);
	    profilecardviewholder.actionButton = (ImageButton)view.findViewById(R.id.profile_page_info_list_item_left_button);
	    profilecardviewholder.nameText = (TextView)view.findViewById(R.id.profile_page_info_list_item_title);
	    profilecardviewholder.linkText = (LinkTextView)view.findViewById(R.id.profile_page_info_list_item_information);
	    profilecardviewholder.linkText.setOnLinkClickListener(linkListener);
	    view.setTag(profilecardviewholder);
	} else
	{
	    profilecardviewholder = (ProfileCardViewHolder)view.getTag();
	}
	ProfileMenuItem profilemenuitem = (ProfileMenuItem)activity.profileItems.get(i);
	// An iconRes above zero shows the right-hand button with that image and the item's
	// clickListener; otherwise the button is hidden. Both buttons are set on every bind because a
	// recycled row keeps the previous item's visibility and listener.
	if(profilemenuitem.iconRes > 0)
	{
	    profilecardviewholder.backButton.setVisibility(View.VISIBLE);
	    profilecardviewholder.backButton.setImageResource(profilemenuitem.iconRes);
	    profilecardviewholder.backButton.setOnClickListener(profilemenuitem.clickListener);
	} else
	{
	    profilecardviewholder.backButton.setVisibility(View.GONE);
	}
	// badgeCount is used as the left button's image resource, so a positive value must be a
	// drawable id. Zero or below hides the button.
	if(profilemenuitem.badgeCount > 0)
	{
	    profilecardviewholder.actionButton.setVisibility(View.VISIBLE);
	    profilecardviewholder.actionButton.setImageResource(profilemenuitem.badgeCount);
	    profilecardviewholder.actionButton.setOnClickListener(profilemenuitem.longClickListener);
	} else
	{
	    profilecardviewholder.actionButton.setVisibility(View.GONE);
	}
	profilecardviewholder.nameText.setText(profilemenuitem.title);
	profilecardviewholder.linkText.setTextWithLinks(profilemenuitem.subtitle, 4);
	return view;
    }

	
}
