/*
 * Runnable that tells the activity's message adapter its data changed; MessageServiceCallback
 * posts it to the UI thread.
 */
package com.nortavel.nssgg.act;

final class NotifyDataSetChangedTask implements Runnable {

	NotifyDataSetChangedTask(MessageListAdapter messagePageAdapter) {
		adapter = messagePageAdapter;
	}
	
	final MessageListAdapter adapter;

	@Override
	public final void run() {
		adapter.activity.messageAdapter.notifyDataSetChanged();
	}

}
