/*
 * Maps a tapped attachment back to its message through the row holder's position in the activity's
 * items list, then opens the link with a VIEW intent.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nortavel.nssgg.data.Message;

/**
 * Opens the link of the tapped attachment; the view's tag is its row's MessageItemHolder.
 */
final class MessageAttachmentClickListener implements View.OnClickListener {

	MessageAttachmentClickListener(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onClick(View v) {
		MessageItemHolder holder = (MessageItemHolder) v.getTag();
		// The item at that position is cast to MessageEntry, so a row with an attachment view must
		// hold a MessageEntry.
		Message message = ((MessageEntry) activity.items.get(holder.position)).message;
		// An attachment with no link does nothing when tapped.
		if (message.getAttachmentLink() != null)
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getAttachmentLink())));
	}
}
