package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;

/**
 * Friend picker for one face: the Facebook friends (getFriends(1)) with their avatars in an
 * ActionMenu whose search bar filters them by name. A tap hands the person to the listener.
 */
public final class TagFacesPanel extends BaseAdapter implements AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private ImageInfo imageInfo;
	private PeoplePickListener listener;
	private People[] friends;
	People[] shown;
	private ActionMenu menu;

	public TagFacesPanel(Context context, SnsApi api, ImageInfo imageInfo, PeoplePickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.imageInfo = imageInfo;
		this.listener = listener;
		friends = api.getFriends(1);
		if (friends == null) {
			friends = new People[0];
		}
		shown = friends;
		menu = new ActionMenu(context, context.getString(R.string.tag_faces), new NameFilter(), this, this, null);
	}

	public final void show() {
		menu.show();
	}

	public final void dismiss() {
		menu.dismiss();
	}

	public final boolean isShowing() {
		return menu.isShowing();
	}

	public final int getCount() {
		return shown.length;
	}

	public final Object getItem(int position) {
		return shown[position];
	}

	public final long getItemId(int position) {
		return shown[position].getId();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.one_line_item, null);
		}
		DisplayUtils.loadImageDefault(imageInfo, shown[position].getIcon(),
				(ImageView) convertView.findViewById(R.id.row_icon));
		((TextView) convertView.findViewById(R.id.row_txt_title)).setText(shown[position].getName());
		return convertView;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onPeoplePicked(shown[position]);
	}

	/**
	 * Keeps the friends whose name holds the typed text, ignoring case.
	 */
	private final class NameFilter extends Filter {
		protected final FilterResults performFiltering(CharSequence prefix) {
			ArrayList<People> matches = new ArrayList<People>();
			String key = prefix == null ? "" : prefix.toString().toLowerCase();
			for (People p : friends) {
				if (p.getName() != null && p.getName().toLowerCase().indexOf(key) != -1) {
					matches.add(p);
				}
			}
			FilterResults results = new FilterResults();
			results.values = matches.toArray(new People[matches.size()]);
			results.count = matches.size();
			return results;
		}

		protected final void publishResults(CharSequence constraint, FilterResults results) {
			shown = (People[]) results.values;
			notifyDataSetChanged();
		}
	}
}
