/*
 * Task that DefaultListAdapter posts 100 ms after each change notice to reload its items.
 */
package com.nortavel.nssgg.ui;

final class RefreshRunnable implements Runnable {
	final DefaultListAdapter adapter;
	
	RefreshRunnable(DefaultListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		adapter.refresh();
	}
}
