/*
 * Runs two timed loops on the shuttle bar's handler. Message 0 scrolls the list by scrollStep
 * every 30 ms while autoScrolling is on, shortening the final step so the list stops flush at
 * either end. Message 1 moves the handle back toward the center in 45-pixel steps while
 * autoScrolling is off. Any other message returns false, so the Handler then processes it itself.
 */
package com.nortavel.nssgg.ui;

import android.os.Handler;
import android.os.Message;

public final class ShuttleHandlerCallback implements Handler.Callback {

	final ShuttleBarView view;

	public ShuttleHandlerCallback(ShuttleBarView barView) {
		view = barView;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean returnValue = true;
		switch (msg.what) {
		case 0:
			if (view.autoScrolling) {
				if (view.scrollStep < 0) {
					int cursor = view.listView.getFirstVisiblePosition();
					int childTop = view.listView.getChildAt(0).getTop();
					// If the first row is visible and a full step would pull it below the top,
					// scroll only by childTop. For example, childTop -10 and step -25 give -10 +
					// 25 = 15 > 0, so the list scrolls by -10.
					if (cursor == 0 && childTop - view.scrollStep > 0) {
						view.listView.smoothScrollBy(childTop, 30);
						view.handler.sendEmptyMessageDelayed(0, 30);
						break;
					}
				} else if (view.scrollStep > 0) {
					int cursor = view.listView.getLastVisiblePosition();
					int childBottom = view.listView.getChildAt(view.listView.getChildCount() - 1)
							.getBottom();
					int viewBottom = view.listView.getHeight();
					// Same at the bottom: scroll only far enough to align the last row with the
					// list's bottom edge.
					if (cursor == view.listView.getCount() - 1
							&& view.scrollStep + childBottom > viewBottom) {
						view.listView.smoothScrollBy(childBottom - viewBottom, 30);
						view.handler.sendEmptyMessageDelayed(0, 30);
						break;
					}
				}
				view.listView.smoothScrollBy(view.scrollStep, 30);
				view.handler.sendEmptyMessageDelayed(0, 30);
			}
			break;
		case 1:
			if (!view.autoScrolling) {
				// For example, a handle 100 px below center moves to 55 px, then to 10 px, and
				// then snaps to the center.
				if (Math.abs(view.handleY - view.centerY) > 45) {
					if (view.handleY > view.centerY) {
						view.handleY -= 45;
					} else {
						view.handleY += 45;
					}
					view.handler.sendEmptyMessageDelayed(1, 30);
				} else {
					view.handleY = view.centerY;
				}
				view.invalidate();
			}
			break;
		default:
			returnValue = false;
		}
		return returnValue;
	}

}
