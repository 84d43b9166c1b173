package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.LinkClickListener;
import com.nortavel.nssgg.util.UrlOpener;

/**
 * Opens a web link tapped in a message. Other link types are ignored.
 */
final class MessageLinkClickListener implements LinkClickListener {

	MessageLinkClickListener(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onLinkClick(int type, String text) {
		if (type == 4)
			UrlOpener.openUrl(activity, text);
	}
}
