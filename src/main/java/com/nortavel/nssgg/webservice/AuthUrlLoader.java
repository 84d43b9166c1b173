package com.nortavel.nssgg.webservice;

import android.net.Uri;

import com.nortavel.social.AppConfig;

/**
 * Loads the sign-in page into the manager's authWebView unless the thread is interrupted before
 * run.
 */
final class AuthUrlLoader extends Thread {
	final FlickrManager manager;

	AuthUrlLoader(final FlickrManager flickrManager) {
		super();
		manager = flickrManager;
	}

	@Override
	public final void run() {
		if (!isInterrupted()) {
			final String appUrl = AppConfig.serverUrl(Uri.decode("https://www.flickr.com/auth-FLICKR_APP_ID"));
			manager.authWebView.loadUrl(appUrl);
		}
	}
}
