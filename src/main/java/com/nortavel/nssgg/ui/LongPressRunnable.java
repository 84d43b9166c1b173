package com.nortavel.nssgg.ui;

/**
 * Posted at touch down: if the touch is still a click when the long-press timeout ends, the child
 * under the down point gets a long click, and the touch no longer counts as a click.
 */
final class LongPressRunnable implements Runnable {
	final DoubleListView view;

	LongPressRunnable(DoubleListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.touchState == 1) {
			int index = view.pointToChildIndex(view.downX, view.downY);
			if (index != -1) {
				view.longClickChild(index);
			}
			// The state is reset even when no child lies under the down point (index -1).
			view.touchState = 0;
		}
	}
}
