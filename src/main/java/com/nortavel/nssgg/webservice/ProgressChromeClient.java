/*
 * Forwards each page-load progress value from a WebView to the manager's progress listener.
 */
package com.nortavel.nssgg.webservice;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final FlickrManager manager;

	private ProgressChromeClient(final FlickrManager flickrManager) {
		super();
		manager = flickrManager;
	}

	ProgressChromeClient(final FlickrManager flickrManager, final byte byte0) {
		this(flickrManager);
	}

	@Override
	public final void onProgressChanged(final WebView vbView,
			final int newProgress) {
		final String logMessage = "onProgressChanged [" + newProgress + "]";
		super.onProgressChanged(vbView, newProgress);
		// progressListener must be set before loading starts. The value is passed on unchanged, in
		// the 0 to 100 range that WebView reports.
		manager.progressListener.onProgress(newProgress);
	}
}
