/*
 * Holds the views of one FriendsAdapter row and the avatar bitmap loaded into it, so getView can
 * recycle that bitmap when the row is reused.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	ViewHolder(FriendsAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView nameView;
	ImageView statusIcon;
	ImageView avatarView;
	ImageView removeButton;
	Bitmap avatarBitmap;
	final FriendsAdapter adapter;
}
