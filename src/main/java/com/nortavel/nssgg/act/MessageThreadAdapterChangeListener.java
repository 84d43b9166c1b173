/*
 * The image service callback for MessageThreadAdapter. Each result, whatever its values, posts the
 * adapter's refreshTask to the UI thread so the list redraws.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class MessageThreadAdapterChangeListener extends
		IImageServiceCallbackStub {
	final MessageThreadAdapter adapter;

	MessageThreadAdapterChangeListener(MessageThreadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onResult(int result, String arg1) {
		this.adapter.activity.runOnUiThread(this.adapter.refreshTask);
	}

}
