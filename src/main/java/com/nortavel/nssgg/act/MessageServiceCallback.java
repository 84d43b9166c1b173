/*
 * Image service callback that ignores both arguments and posts the adapter's shared update task to
 * the UI thread, where the list redraws.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class MessageServiceCallback extends IImageServiceCallbackStub {

	MessageServiceCallback(MessageListAdapter messagePageAdapter) {
		adapter = messagePageAdapter;
	}
	
	final MessageListAdapter adapter;

	@Override
    public final void onResult(int resultCode, String stringExtra) {
        adapter.activity.runOnUiThread(adapter.updateTask);
    }
}
