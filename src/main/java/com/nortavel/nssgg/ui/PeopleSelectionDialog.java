/*
 * Lets the user check friends of one service in a FilterListDialog whose list and name filter come
 * from an inner FriendListAdapter. The checked people live in selected, seeded from the
 * preselected list; tapping a row toggles membership and redraws, and getView reads that list to
 * tick each checkbox. Confirm passes the checked people as an array to the callback without
 * closing the dialog, and cancel calls dismiss.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;

/**
 * A checkbox list of the friends of one service, with the given people checked at first. Confirm
 * hands the checked people to the callback; cancel closes the list.
 */
public final class PeopleSelectionDialog {
	private int serviceType;
	private ImageInfo imageInfo;
	private PeopleSelectedCallback callback;
	private LayoutInflater inflater;

	/**
	 * Membership is tested with contains and remove, so a preselected person matches a list entry
	 * only when People.equals says they are equal.
	 */
	private ArrayList selected = new ArrayList();

	private FilterListDialog dialog;
	private PeopleAdapter adapter;

	public PeopleSelectionDialog(Context context, SnsApi api, ImageInfo imageInfo, int serviceType,
			PeopleSelectedCallback callback, ArrayList preselected) {
		this.serviceType = serviceType;
		this.imageInfo = imageInfo;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
		adapter = new PeopleAdapter(api, serviceType);
		if (preselected != null) {
			// The people are copied in, so later toggles leave the caller's list unchanged.
			selected.addAll(preselected);
		}
		// The adapter and its name filter are handed over together, so both work on the same shown
		// array.
		dialog = new FilterListDialog(context, context.getString(R.string.friends_page_select_friends),
				adapter.nameFilter(), adapter, new ToggleListener(), null, new ConfirmListener(), new CancelListener());
	}

	public final int getServiceType() {
		return serviceType;
	}

	public final void show() {
		dialog.show();
	}

	public final void dismiss() {
		dialog.cancel();
	}

	final class PeopleAdapter extends FriendListAdapter {
		PeopleAdapter(SnsApi api, int serviceType) {
			super(api, serviceType);
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// There is no holder here; every bind looks its views up again.
				convertView = inflater.inflate(R.layout.friend_selector_check_item, null);
			}
			People people = shown[position];
			DisplayUtils.loadImageWithFallback(imageInfo, people.getIcon(), R.drawable.friend_avatar,
					(ImageView) convertView.findViewById(R.id.friend_selector_list_item_photo));
			((ImageView) convertView.findViewById(R.id.friend_selector_list_item_icon))
					.setImageResource(DisplayUtils.getTypeIconRes(people.getServerType()));
			((TextView) convertView.findViewById(R.id.friend_selector_list_item_name)).setText(people.getName());
			((CheckBox) convertView.findViewById(R.id.friend_selector_list_item_checkbox))
					.setChecked(selected.contains(people));
			return convertView;
		}
	}

	final class ToggleListener implements AdapterView.OnItemClickListener {
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			// position indexes shown, the filtered array, so it matches the visible rows even
			// while a filter is active.
			People people = adapter.shown[position];
			// remove returns false only when the person was not checked, and only then is it
			// added; two taps return to the starting state.
			if (!selected.remove(people)) {
				selected.add(people);
			}
			adapter.notifyDataSetChanged();
		}
	}

	final class ConfirmListener implements View.OnClickListener {
		public final void onClick(View v) {
			// The array follows the order of selected: preselected people first, then others in
			// the order they were checked.
			callback.onPeopleSelected((People[]) selected.toArray(new People[selected.size()]));
		}
	}

	final class CancelListener implements View.OnClickListener {
		public final void onClick(View v) {
			dismiss();
		}
	}
}
