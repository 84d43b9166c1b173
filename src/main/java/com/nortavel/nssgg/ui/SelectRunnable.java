package com.nortavel.nssgg.ui;

/**
 * Posted by selectPosition: lays the list out again so it is rebuilt from the selected position.
 */
final class SelectRunnable implements Runnable {
	final DoubleListView view;

	SelectRunnable(DoubleListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.requestLayout();
		view.invalidate();
	}
}
