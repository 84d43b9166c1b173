package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;

import com.nortavel.nssgg.ui.LinkClickListener;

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
		// Only link type 4 is opened, with the tapped text parsed as the URI to view; every other
		// type does nothing.
		if (type == 4)
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
	}
}
