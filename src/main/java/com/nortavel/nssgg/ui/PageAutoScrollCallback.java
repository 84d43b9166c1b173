/*
 * A Handler callback that drives drag auto-scroll of a PageManagementMoviableListView. Message 1
 * scrolls by -10 pixels and message 0 by +10. Each updates the drag position from the last touch Y
 * and reposts itself after 50 ms for as long as autoScrolling stays true.
 */
package com.nortavel.nssgg.ui;

import android.os.Handler;
import android.os.Message;

final class PageAutoScrollCallback implements Handler.Callback {
	final PageManagementMoviableListView listView;

	PageAutoScrollCallback(PageManagementMoviableListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean handleMessage(Message message) {
		boolean flag = true;

		switch (message.what) {
		case 1:
			if (this.listView.autoScrolling) {
				this.listView.scrollBy(0, -10);
				this.listView.updateDragPosition((int) this.listView.touchY);
				this.listView.handler.sendEmptyMessageDelayed(1, 50L);
			}
			break;

		case 0:
			if (this.listView.autoScrolling) {
				this.listView.scrollBy(0, 10);
				this.listView.updateDragPosition((int) this.listView.touchY);
				this.listView.handler.sendEmptyMessageDelayed(0, 50L);
			}
			break;

		default:
			// Other message codes return false, so the Handler handles them itself.
			flag = false;
			break;
		}

		return flag;
	}
}
