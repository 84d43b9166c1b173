package com.nortavel.nssgg.ui;

/**
 * Posted when a drag has settled: the page now at the start edge becomes the selected position,
 * which resets the offsets and tells the select listener, and the drawing caches built for the
 * drag are dropped.
 */
final class ResetRunnable implements Runnable {
	final DoubleListView view;

	ResetRunnable(DoubleListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		int length = view.getContentLength();
		// Skipped when nothing is laid out or the adapter is empty, which also avoids dividing by
		// zero.
		if (length > 0 && view.itemCount > 0) {
			// Children lie back to back from scrollOffset + layoutOffset, so this counts the pages
			// scrolled out before the start edge.
			int passed = -(view.scrollOffset + view.layoutOffset) / length;
			// The modulo wraps past the last page, for example first 4 plus 3 passed with 5 items
			// gives 2.
			view.selectPosition((view.firstIndex + passed) % view.itemCount, true);
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).destroyDrawingCache();
		}
	}
}
