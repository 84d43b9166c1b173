/*
 * Runnable that only calls the static BasePostAdapter.pause() when it runs.
 */
package com.nortavel.nssgg.ui;

final class RefreshRunnable2 implements Runnable {
    final BasePostAdapter owner;

    RefreshRunnable2(BasePostAdapter adapter) {
	super();
	owner = adapter;
    }

    @Override
    public final void run() {
	BasePostAdapter.pause();
    }
}
