/*
 * Holds a reference to the manager and defines no methods of its own.
 */
package com.nortavel.nssgg.webservice;

final class HtmlOutputBridge {
	final FlickrManager manager;

	private HtmlOutputBridge(final FlickrManager flickrManager) {
		manager = flickrManager;
	}

	HtmlOutputBridge(final FlickrManager flickrManager, final byte byte0) {
		this(flickrManager);
	}
}
