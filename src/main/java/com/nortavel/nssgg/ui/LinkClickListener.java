/*
 * Receives the index and URL of a clicked LinkSpan.
 */
package com.nortavel.nssgg.ui;

public abstract interface LinkClickListener {
	
	public abstract void onLinkClick(int index, String link);
}
