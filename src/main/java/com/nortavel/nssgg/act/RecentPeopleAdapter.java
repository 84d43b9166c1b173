/*
 * Lists the account's recent contacts in the friend picker, using the same row layout and holder
 * as the alphabetical list but without section headers. The array is loaded once in the
 * constructor. syncNames requests the contacts' images from the image service, and
 * RecentRefreshCallback then redraws the list on the UI thread. The selection is shared with the
 * other tab through the activity's selectedPeople.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;

final class RecentPeopleAdapter extends BaseAdapter
{
	/**
	 * Never null after construction, but it can contain null elements, which syncNames and getView
	 * skip.
	 */
	private People[] people;

	private IImageServiceCallback callback = new RecentRefreshCallback(this);

	Runnable refreshTask = new RecentRefreshRunnable(this);
	
	final FriendPickerActivity activity;
	
	public RecentPeopleAdapter(FriendPickerActivity activity)
	{
		this.activity = activity;
		this.people = this.activity.dataManager.getRecentContacts(this.activity.account);
		if (this.people == null)
			this.people = new People[0];
	}

	/**
	 * Returns early until PickerServiceConnection sets serviceInfo. It also returns early when
	 * there are no contacts.
	 */
	public final void syncNames()
	{
		if (this.activity.serviceInfo == null || this.people.length <= 0)
			return;
		// Collects each non-null icon in order; two contacts with the same icon add it twice.
		ArrayList uniqueNames = new ArrayList();
		for (People elem : this.people)
			if (elem != null)
			{
				String name = elem.getIcon();
				if (name != null)
					uniqueNames.add(name);
			}
		String[] names = (String[]) uniqueNames.toArray(new String[uniqueNames.size()]);
		try
		{
			this.activity.serviceInfo.payload.uploadPhotoWithTags("RecentAdapter", this.activity.serviceInfo.url, names, 3, this.callback);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final int getCount()
	{
		return this.people.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return this.people[position];
	}

	@Override
	public final long getItemId(int position)
	{
		// The row position is the id, whereas the indexed adapter uses the person's own id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		People person = this.people[position];
		PeopleViewHolder holder;

		if (convertView == null)
		{
			//Initialize a new holder
			convertView = this.activity.inflater.inflate(R.layout.friend_list_item1, null);

			holder = new PeopleViewHolder(this.activity);
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			holder.genderView = ((ImageView) convertView.findViewById(R.id.gender));
			holder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar));
			holder.selectedIcon = ((ImageView) convertView.findViewById(R.id.is_selected_icon));
			holder.headerText = ((TextView) convertView.findViewById(R.id.letter));
			holder.contentLayout = ((ViewGroup) convertView.findViewById(R.id.content_layout));
                  //由于view是复用的，所以这里必须设置一个 null Bitmap
			holder.selectedIcon.setImageBitmap(null);

			convertView.setTag(holder);
		}
		else
		{
			holder = (PeopleViewHolder) convertView.getTag();
		}

            	// For a null element the row is returned without being rebound, and only a log
            	// line is written.
            	if (person != null)
            	{
			holder.person = person;
			DisplayUtils.loadImageWithFallback(this.activity.serviceInfo, person.getIcon(), R.drawable.friend_avatar, holder.avatarView);
			holder.genderView.setImageResource(DisplayUtils.getTypeIconRes(person.getServerType()));
			holder.nameView.setText(person.getName());
			// The check mark is reset on every bind so a recycled row reflects this person's
			// selection.
			if (this.activity.selectedPeople.contains(person))
				holder.selectedIcon.setImageResource(R.drawable.check_box);
			else
				holder.selectedIcon.setImageBitmap(null);
			// This is the same listener the alphabetical list uses, so taps here change the shared
			// selection.
			convertView.setOnClickListener(this.activity.selectClickListener);
			convertView.setBackgroundResource(R.drawable.list_item_state_bg);
		}
            	else
            	{
			Log.e("SocialJogger", "Recent people[" + position + "] = " + person);
		}

            	return convertView;
	}
}
