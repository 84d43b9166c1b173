/*
 * Watches page loads in a WebView and treats any finished page whose URL lacks "relationship" as a
 * failed load.
 */
package com.nortavel.nssgg.webservice;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AddFriendClient extends WebViewClient {
	final FlickrManager manager;

	private AddFriendClient(final FlickrManager flickrManager) {
		super();
		manager = flickrManager;
	}

	AddFriendClient(final FlickrManager flickrManager, final byte byte0) {
		this(flickrManager);
	}

	@Override
	public final void onPageFinished(final WebView wv, final String url) {
		super.onPageFinished(wv, url);
		final String logMessage = "Add Friend page onPageFinished [" + url + "]";
		// This is a plain substring test on the whole URL. Every finished page without that text,
		// including intermediate redirects, hides the view and calls onLoadFailed again.
		if (!url.contains("relationship")) {
			wv.setVisibility(View.GONE);
			manager.friendListener.onLoadFailed();
		}

	}
}
