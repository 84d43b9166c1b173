package com.nortavel.nssgg.webservice;

import android.net.Uri;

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
			// userId comes from loadFriendPage, and String.format inserts it as it is; a null id
			// becomes "null" in the path.
			final String relUrl = AppConfig.serverUrl(Uri.decode(
					String.format("http://www.flickr.com/people/%s/relationship/",
							manager.userId)));
			manager.friendWebView.loadUrl(relUrl);
		}
	}
}
