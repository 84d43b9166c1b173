package com.nortavel.nssgg.webservice;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {
	final FlickrManager manager;

	private AuthWebViewClient(final FlickrManager flickrManager) {
		super();
		manager = flickrManager;
	}

	/**
	 * The byte is never read; this overload only makes the private constructor reachable from the
	 * package.
	 */
	AuthWebViewClient(final FlickrManager flickrManager, final byte byte0) {
		this(flickrManager);
	}

	@Override
	public final void onPageFinished(final WebView wv, final String url) {
		super.onPageFinished(wv, url);
		final String logMessage = "Auth page onPageFinished [" + url + "]";
		// The sign-in page ends at the application's callback URL, which carries the frob that
		// login trades for the auth token.
		final String frob = Uri.parse(url).getQueryParameter("frob");
		// Pages without a frob, such as the sign-in form itself, change nothing.
		if (frob != null) {
			manager.frob = frob;
			manager.authorized = true;
			manager.handler.post(manager.hideWebViewTask);
			manager.progressListener.onProgress(100);
		}
	}
}
