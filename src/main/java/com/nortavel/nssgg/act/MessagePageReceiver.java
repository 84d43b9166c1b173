package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every message or thread change reloads the conversation on the UI thread.
 */
final class MessagePageReceiver extends BroadcastReceiver {

	MessagePageReceiver(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Posts the shared reloadTask so every action updates the adapter on the UI thread.
		activity.runOnUiThread(activity.reloadTask);
	}
}
