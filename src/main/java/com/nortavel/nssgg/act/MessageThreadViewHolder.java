/*
 * Holds the row views of one delete-page list item together with the thread it shows.
 * MessageThreadAdapter.getView fills it and stores it as the row's tag.
 */
package com.nortavel.nssgg.act;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.MessageThread;

final class MessageThreadViewHolder {
	ImageView avatarView;

	ImageView typeIcon;

	ImageView unreadIcon;

	ImageView selectedIcon;

	TextView titleView;

	TextView subtitleView;

	MessageThread thread;

	final DeleteMessageThreadPageActivity activity;
	
	MessageThreadViewHolder(DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

}
