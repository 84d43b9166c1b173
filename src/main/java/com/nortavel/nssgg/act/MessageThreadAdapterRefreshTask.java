/*
 * A Runnable that redraws the delete page list by notifying the activity's threadAdapter.
 */
package com.nortavel.nssgg.act;

final class MessageThreadAdapterRefreshTask implements Runnable {
	final MessageThreadAdapter adapter;

	MessageThreadAdapterRefreshTask(MessageThreadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		this.adapter.activity.threadAdapter.notifyDataSetChanged();
	}

}
