package com.nortavel.nssgg.webservice;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nortavel.social.AppConfig;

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
			// A WebView may only be used on the main thread, where it was made.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					manager.authWebView.loadUrl(appUrl);
				}
			});
		}
	}
}
