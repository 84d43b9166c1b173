package com.nortavel.nssgg.act;

/**
 * Reads the thread's messages again from the store and redraws the list; runs on the UI thread.
 */
final class MessageReloadTask implements Runnable {

	MessageReloadTask(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void run() {
		// Must run on the UI thread, since it swaps the adapter's data and notifies the list.
		activity.messageAdapter.setMessages(activity.messageLoader.getMessages(activity.thread.getServiceType(), activity.thread.getThreadId()));
		activity.messageAdapter.notifyDataSetChanged();
		// Registered after the new messages are set, so the image service works on the current
		// rows.
		activity.messageAdapter.registerMessageIds();
	}
}
