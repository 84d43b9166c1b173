/*
 * Builds the relationship-page URL for the manager's userId on a background thread, then posts the
 * load to the main thread, where friendWebView must be used.
 */
package com.nortavel.nssgg.webservice;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nortavel.social.AppConfig;

final class RelationshipPageLoader extends Thread {
	final FlickrManager manager;

	RelationshipPageLoader(final FlickrManager flickrManager) {
		super();
		manager = flickrManager;
	}

	@Override
	public final void run() {
		if (!isInterrupted()) {
			// String.format inserts userId into the path unchanged, so a null id becomes the text
			// "null".
			final String relUrl = AppConfig.serverUrl(Uri.decode(
					String.format("http://www.flickr.com/people/%s/relationship/",
							manager.userId)));
			// A WebView may only be used on the main thread, where it was made.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					manager.friendWebView.loadUrl(relUrl);
				}
			});
		}
	}
}
