package com.nortavel.nssgg.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Runs one settle step of the list view for each WHAT_SCROLL (1) message; the other codes it
 * cancels have no sender.
 */
final class MessageCallback implements Handler.Callback {
	final DoubleListView view;

	private MessageCallback(DoubleListView view) {
		this.view = view;
	}

	// the byte argument only makes this constructor reachable from other classes
	MessageCallback(DoubleListView view, byte marker) {
		this(view);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Returning false for other codes lets the Handler fall back to its own handleMessage.
		if (msg.what == 1) {
			view.adjustScroll(view.getChildAt(0));
			return true;
		}
		return false;
	}
}
