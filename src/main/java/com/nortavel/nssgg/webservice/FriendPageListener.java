/*
 * Callbacks that the add-friend WebView clients use to report progress and failure.
 */
package com.nortavel.nssgg.webservice;

public interface FriendPageListener {
	void onProgress(int i);

	void onLoadFailed();
}
