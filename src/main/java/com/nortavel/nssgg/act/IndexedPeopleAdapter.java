/*
 * Builds the picker's alphabetical friend list, with a letter header row before each run of people
 * who share an initial, and supports fast-scroll section jumps. It keeps the full friend array
 * from the data manager alongside a displayed subset that setPeople replaces. Each replacement
 * rebuilds the row list, the letter string and two integer maps. entries mixes header rows (person
 * null, label set) with person rows, and getView branches on that difference. syncPeopleNames
 * requests the images, and AdapterRefreshCallback redraws the list when the service answers.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;

final class IndexedPeopleAdapter extends BaseAdapter implements SectionIndexer
{
   /**
    * The unfiltered friend list. getPeople returns it, so PeopleNameFilter always filters from the
    * full set.
    */
   private People[] allPeople;
   /**
    * The subset that is currently indexed and shown; it starts out equal to allPeople.
    */
   private People[] displayedPeople;
   private ArrayList entries; //ListEntry
   /**
    * Holds one character per section, in order of appearance. getSections splits it into
    * one-letter strings.
    */
   private StringBuffer sectionLetters;
   /**
    * Maps each section number to the entries position of its header row.
    */
   private ArrayList sectionStarts; //Integer
   /**
    * Runs parallel to entries and holds the section number of every row, both headers and people.
    */
   private ArrayList sectionIndexes; //Integer

   Runnable refreshTask; //AdapterRefreshRunnable
   private IImageServiceCallback callback; //AdapterRefreshCallback
	
	final FriendPickerActivity activity;
	
	public IndexedPeopleAdapter(FriendPickerActivity activity)
	{
		this.sectionStarts = new ArrayList();
		this.sectionIndexes = new ArrayList();
		this.entries = new ArrayList();
		this.refreshTask = new AdapterRefreshRunnable(this);
		this.callback = new AdapterRefreshCallback(this);
		
		this.activity = activity;
		this.allPeople = this.activity.dataManager.getFriends(this.activity.account);
		if (this.allPeople == null)
			this.allPeople = new People[0];
		this.displayedPeople = this.allPeople;

		rebuildIndex();
	}

   //Also called by setPeople
	private void rebuildIndex()
	{
		// Starting at -1 makes the first new letter section 0. Starting with '\0' makes the first
		// person open a section, unless that person's name itself begins with '\0'.
		int sectionNumber = -1;
		char lastLetter = '\0';

		this.sectionIndexes.clear();
            	this.sectionStarts.clear();
            	this.entries.clear();
		this.sectionLetters = new StringBuffer();

            	new ListEntry(this);
            	for (People ent : this.displayedPeople)
            	{
            		// Pages are left out of the index, so they get no row and no section.
            		if (ent.isPage())
				continue;

			// Sections follow the order of displayedPeople and are not sorted here; a header is
			// added whenever an initial differs from the previous person's. For example, Ann, Bob,
			// Amy gives the rows A, Ann, B, Bob, A, Amy with sections 0, 1 and 2. An empty or null
			// name throws.
			char initLetter = ent.getName().toUpperCase().charAt(0);
			if (initLetter != lastLetter)
			{
				this.sectionLetters.append(initLetter);
				sectionNumber++;
				lastLetter = initLetter;
				ListEntry sectionHeader = new ListEntry(this);
				sectionHeader.label = String.valueOf(initLetter);
				this.entries.add(sectionHeader);
				// The header row carries its own section number, so getSectionForPosition also
				// works on headers.
				this.sectionIndexes.add(Integer.valueOf(sectionNumber));
			}
			ListEntry elem = new ListEntry(this);
			elem.person = ent;
			this.entries.add(elem);
			this.sectionIndexes.add(Integer.valueOf(sectionNumber));
		}
            
            	// Because section numbers only grow, each change marks a new section, and sp
            	// equals that section's number. For the rows A, Ann, B, Bob, A, Amy, the section
            	// numbers are 0, 0, 1, 1, 2, 2 and the starts are 0, 2 and 4.
            	int lastSeen = -1;
            	int sp = 0;
            	int size = this.entries.size();
            	for (int j = 0; j < size; j++)
            	{
			if (lastSeen != ((Integer) this.sectionIndexes.get(j)).intValue())
			{
				lastSeen = ((Integer) this.sectionIndexes.get(j)).intValue();
				this.sectionStarts.add(sp, Integer.valueOf(j));
				sp++;
			}
		}
	}

   //Requests the profile images of all listed people
	public final void syncPeopleNames()
	{
		// Returns early until PickerServiceConnection sets serviceInfo and calls this method
		// again. It also returns early when there are no rows.
		if (this.activity.serviceInfo == null || this.entries.size() <= 0)
			return;
		ArrayList peopleNames = new ArrayList();
		int entryCount = this.entries.size();
		for (int i = 0; i < entryCount; i++)
		{
			// Header rows have no person and are skipped, so only the people currently displayed
			// are requested, not all of allPeople.
			People ent = ((ListEntry) this.entries.get(i)).person;
			if (ent != null)
			{
				String imgName = ent.getIcon();
				// People without an icon are left out, so names can be shorter than the number of
				// people.
				if (imgName != null)
					peopleNames.add(imgName);
			}
		}

		String[] names = (String[]) peopleNames.toArray(new String[peopleNames.size()]);
		try
		{
			this.activity.serviceInfo.payload.uploadPhotoWithTags("FriendAdapter", this.activity.serviceInfo.url, names, 3, this.callback);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

   //Also called by PeopleNameFilter
	public final void setPeople(People[] newData)
	{
		// A null value from the filter becomes an empty list. The caller still has to call
		// notifyDataSetChanged, as PeopleNameFilter does.
		if (newData == null)
			this.displayedPeople = new People[0];
		else
			this.displayedPeople = newData;
		rebuildIndex();
	}

	/**
	 * Returns the full list, not the filtered one on screen.
	 */
	public final People[] getPeople()
	{
		return this.allPeople;
	}

	@Override
	public final int getCount()
	{
		return this.entries.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return ((ListEntry) this.entries.get(position)).person;
	}

	@Override
	public final long getItemId(int position)
	{
		// Header rows report -1 as their id.
		People ent = ((ListEntry) this.entries.get(position)).person;
		if (ent == null)
			return -1L;
		return ent.getId();
	}

	@Override
	public final int getPositionForSection(int sectionIndex)
	{
		// sectionIndex must be below the number of sections, or get throws
		// IndexOutOfBoundsException.
		return ((Integer) this.sectionStarts.get(sectionIndex)).intValue();
	}

   //得到 索引..
	@Override
	public final int getSectionForPosition(int position)
	{
		// Headers return the section they open.
		return ((Integer) this.sectionIndexes.get(position)).intValue();
	}
	
	@Override
	public final Object[] getSections()
	{
		// Builds a new array on every call; for example, the letters "ABA" give {"A", "B", "A"}.
		if (this.sectionLetters != null)
		{
			String[] letters = new String[this.sectionLetters.length()];
			int length = this.sectionLetters.length();
			for (int i = 0; i < length; i++)
				letters[i] = this.sectionLetters.substring(i, i + 1);
			return letters;
		}
		return null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		//From the entry to get person
		People person = ((ListEntry) this.entries.get(position)).person;
		PeopleViewHolder holder;

		if (convertView == null)
		{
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
      
            	// This is set on every bind, to null for headers, because FriendSelectListener
            	// reads the person from this holder through the row's tag.
            	holder.person = person;
            	if (person == null)
            	{
			//This is a section header
			holder.contentLayout.setVisibility(View.GONE);
			holder.headerText.setVisibility(View.VISIBLE);

			String label = ((ListEntry) this.entries.get(position)).label;
			holder.headerText.setText(label);
			// The click listener is set again on every bind because a recycled view may previously
			// have been a person row.
			convertView.setOnClickListener(this.activity.headerClickListener);
			convertView.setBackgroundResource(R.drawable.friend_list_letter_item);
		}
		else
		{
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.headerText.setVisibility(View.GONE);

			DisplayUtils.loadImageWithFallback(this.activity.serviceInfo, person.getIcon(), R.drawable.friend_avatar, holder.avatarView);
			holder.genderView.setImageResource(DisplayUtils.getTypeIconRes(person.getServerType()));
			holder.nameView.setText(person.getName());
			// The check mark is reset on every bind so a recycled row never shows another person's
			// selection.
			if (this.activity.selectedPeople.contains(person))
				holder.selectedIcon.setImageResource(R.drawable.check_box);
			else
				holder.selectedIcon.setImageBitmap(null);

			convertView.setOnClickListener(this.activity.selectClickListener);
			convertView.setBackgroundResource(R.drawable.list_item_state_bg);
		}

		return convertView;
	}
}
