package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Shows the contact actions for the author of the tapped avatar's message.
 */
final class MessageAvatarClickListener implements View.OnClickListener {

	MessageAvatarClickListener(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onClick(View v) {
		MessageItemHolder holder = (MessageItemHolder) v.getTag();
		// The sender id comes from the row's holder; the service type comes from the whole thread.
		activity.contactActions.show(v, holder.senderId, activity.thread.getServiceType());
	}
}
