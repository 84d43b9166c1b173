package com.nortavel.nssgg.ui;

final class RefreshRunnable2 implements Runnable {
    final PostListAdapter owner;

    RefreshRunnable2(PostListAdapter adapter) {
	super();
	owner = adapter;
    }

    @Override
    public final void run() {
	// This is a static call, so the result does not depend on which adapter owns this runnable.
	PostListAdapter.pause();
    }
}
