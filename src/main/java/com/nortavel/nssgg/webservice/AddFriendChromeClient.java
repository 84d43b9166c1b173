/*
 * Forwards each page-load progress value from a WebView to the friend listener held by the
 * manager.
 */
package com.nortavel.nssgg.webservice;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AddFriendChromeClient extends WebChromeClient {
	final FlickrManager manager;

	private AddFriendChromeClient(final FlickrManager flickrManager) {
		super();
		manager = flickrManager;
	}

	AddFriendChromeClient(final FlickrManager flickrManager, final byte byte0) {
		this(flickrManager);
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		final String logMessage = "AddFriend onProgressChanged [" + newProgress + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		super.onProgressChanged(view, newProgress);
		// friendListener is read on every call, so it must be set on the manager before the page
		// starts loading, or this throws a NullPointerException.
		manager.friendListener.onProgress(newProgress);
	}
}
