/*
 * Backs the list of people chosen for an upload, where each row shows an avatar, a service icon, a
 * name and a remove button. An ArrayList holds order and positions, and a HashSet of the same
 * People answers membership checks; the add and remove methods change both together.
 * notifyDataSetChanged sorts the list before each redraw, so the positions stored in remove
 * buttons match what is drawn. RemoveImageClickListener reads such a position back and calls
 * removeFriendAt.
 */
package com.nortavel.nssgg.act;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class FriendsAdapter extends BaseAdapter {

	/**
	 * A negative serverType leaves the adapter empty. Otherwise each non-null person the account
	 * manager returns for that type goes into both the list and the set, and the list is then
	 * sorted by People's natural order.
	 */
	public FriendsAdapter(PageUpdateActivity pageUpdateActivity, int serverType) {
		this.pageUpdateActivity = pageUpdateActivity;
		this.people = new ArrayList();
		this.selectedPeople = new HashSet();
		this.removeClickListener = new RemoveImageClickListener(this);
		this.inflater = LayoutInflater.from(pageUpdateActivity.appContext);
		if (serverType >= 0) {
			People people[] = pageUpdateActivity.accountManager
					.getPeople(serverType);
			if (people != null && people != null) {
				int i = people.length;
				for (int j = 0; j < i; j++)
					if (people[j] != null) {
						this.people.add(people[j]);
						this.selectedPeople.add(people[j]);
					}

				Collections.sort(this.people);
				return;
			}
		}
	}

	public final ArrayList getPeople() {
		return this.people;
	}

	/**
	 * Removes every person with this server type from both the set and the list. For example, with
	 * types [1, 2, 1] and serverType 1, both type-1 entries go and only the type-2 person is left.
	 */
	public final void removePeopleByGroupId(int serverType) {
		for (Iterator iterator = this.people.iterator(); iterator.hasNext();) {
			People person = (People) iterator.next();
			if (person.getServerType() == serverType) {
				this.selectedPeople.remove(person);
				// restart the iteration after the list has changed
				if (this.people.remove(person))
					iterator = this.people.iterator();
			}
		}

	}

	/**
	 * Adds a person only when the set holds no equal one, as decided by People's equals and
	 * hashCode. The new entry sits at the end of the list until the next notifyDataSetChanged
	 * sorts it.
	 */
	public final void addPeople(People people) {
		if (!selectedPeople.contains(people)) {
			selectedPeople.add(people);
			this.people.add(people);
		}
	}

	/**
	 * The position must be within the list, or get throws before anything is removed.
	 */
	public final void removeFriendAt(int i) {
		String message = (new StringBuilder())
				.append("PageUpdateActivity removeFriend [")
				.append(((People) people.get(i)).getName())
				.append("]").toString();
		selectedPeople.remove(people.get(i));
		people.remove(i);
	}

	/**
	 * Returns a new list of the people of one server type, in their current list order; changing
	 * it does not change the adapter.
	 */
	public final ArrayList getPeopleByGroupId(int serverType) {
		ArrayList arraylist = new ArrayList();
		People people;
		for (int i = 0; i < this.people.size(); i++) {
			people = (People) this.people.get(i);
			if (people.getServerType() == serverType)
				arraylist.add(people);
		}

		return arraylist;
	}

	@Override
	public final int getCount() {
		return people.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the People object; the person is on the avatar view's
		// tag or in getPeople.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewholder;
		People person = (People) people.get(position);
		// A new row is inflated and wired only when no view is recycled. The avatar click goes to
		// the activity's peopleItemClickListener and the remove button to the single shared remove
		// listener.
		if (convertView == null) {
			view = inflater.inflate(R.layout.upload_friend_item, null);
			viewholder = new ViewHolder(this);
			viewholder.nameView = (TextView) view.findViewById(R.id.name);
			viewholder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			viewholder.avatarView = (ImageView) view.findViewById(R.id.avatar);
			viewholder.removeButton = (ImageView) view.findViewById(R.id.remove_friend);
			viewholder.avatarView.setOnClickListener(pageUpdateActivity.peopleItemClickListener);
			viewholder.removeButton.setOnClickListener(removeClickListener);
			view.setTag(viewholder);
		} else {
			view = convertView;
			viewholder = (ViewHolder) view.getTag();
		}
		// Both tags are set again on every bind, so a recycled row points at its current position
		// and person, not the previous ones.
		viewholder.removeButton.setTag(Integer.valueOf(position));
		viewholder.avatarView.setTag(person);
		// The bitmap from the row's previous person is recycled before the new one loads, and the
		// new result is kept for the next reuse.
		if (viewholder.avatarBitmap != null) {
			viewholder.avatarBitmap.recycle();
			viewholder.avatarBitmap = null;
		}
		String icon = person.getIcon();
		viewholder.avatarBitmap = DisplayUtils.loadImageWithFallback(
				pageUpdateActivity.friendsService, icon,
				R.drawable.image_loading, viewholder.avatarView);
		viewholder.statusIcon.setImageResource(DisplayUtils
				.getTypeIconRes(person.getServerType()));
		viewholder.nameView.setText(person.getName());
		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Sorting before the redraw keeps list order in step with the positions written to the
		// remove-button tags in getView.
		Collections.sort(people);
		super.notifyDataSetChanged();
	}

	final PageUpdateActivity pageUpdateActivity;
	/**
	 * Holds the same People as the people list; it is used for the duplicate check in addPeople.
	 */
	private HashSet selectedPeople;
	private ArrayList people;
	private android.view.View.OnClickListener removeClickListener;
	private LayoutInflater inflater;
}
