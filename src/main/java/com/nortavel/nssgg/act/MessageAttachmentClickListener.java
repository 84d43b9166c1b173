package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.util.UrlOpener;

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
		Message message = ((MessageEntry) activity.items.get(holder.position)).message;
		if (message.getAttachmentLink() != null)
			UrlOpener.openUrl(activity, message.getAttachmentLink());
	}
}
