package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;


/**
 * Friend picker for one face: the Facebook friends (getFriends(1)) with their avatars in an
 * ActionMenu whose search bar filters them by name. A tap hands the person to the listener.
 */
public final class TagFacesPanel extends FriendListAdapter implements AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private ImageInfo imageInfo;
	private PeoplePickListener listener;
	private ActionMenu menu;

	public TagFacesPanel(Context context, SnsApi api, ImageInfo imageInfo, PeoplePickListener listener) {
		super(api, 1);
		this.inflater = LayoutInflater.from(context);
		this.imageInfo = imageInfo;
		this.listener = listener;
		menu = new ActionMenu(context, context.getString(R.string.tag_faces), nameFilter(), this, this, null);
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
}
