/*
 * A Runnable that calls refresh on its SecondaryListAdapter, so a refresh can be posted to a
 * Handler.
 */
package com.nortavel.nssgg.ui;

final class NavigationRefreshRunnable implements Runnable {
	final SecondaryListAdapter host;
	
	NavigationRefreshRunnable(SecondaryListAdapter host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		host.refresh();
	}
}
