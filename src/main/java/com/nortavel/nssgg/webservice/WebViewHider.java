/*
 * Hides the manager's auth WebView; post it to the main thread, where views must be changed.
 */
package com.nortavel.nssgg.webservice;

import android.view.View;

final class WebViewHider implements Runnable {
	final FlickrManager manager;

	WebViewHider(final FlickrManager flickrManager) {
		manager = flickrManager;
	}

	@Override
	public final void run() {
		manager.authWebView.setVisibility(View.GONE);

	}
}
