/*
 * Shows a details dialog for a long-pressed message row. The row's view carries a
 * MessageItemHolder tag whose position indexes the activity's items list, and that entry is a
 * MessageEntry. The attachment type picks the type label, and DisplayUtils formats the create
 * time.
 */
package com.nortavel.nssgg.act;

import android.app.AlertDialog;
import android.view.View;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Long-pressing a message shows its details: its type and when it was sent.
 */
final class MessageLongClickListener implements View.OnLongClickListener {

	MessageLongClickListener(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final boolean onLongClick(View v) {
		// Relies on the adapter having tagged each row view with its holder; the holder's position
		// is an index into activity.items.
		MessageItemHolder holder = (MessageItemHolder) v.getTag();
		Message message = ((MessageEntry) activity.items.get(holder.position)).message;
		int type;
		// Attachment types 1, 2 and 3 get the link, photo and video labels; any other value, 0
		// included, is shown as text.
		switch (message.getAttachmentType()) {
		case 1:
			type = R.string.message_type_link;
			break;
		case 2:
			type = R.string.message_type_photo;
			break;
		case 3:
			type = R.string.message_type_video;
			break;
		default:
			type = R.string.message_type_text;
			break;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.message_message_detail)
				.setMessage(activity.getString(R.string.message_type) + " " + activity.getString(type) + "\n"
						+ activity.getString(R.string.message_date) + " " + DisplayUtils.formatLongDate(message.getCreateTime()))
				.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
