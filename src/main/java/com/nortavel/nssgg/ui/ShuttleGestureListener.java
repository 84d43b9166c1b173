/*
 * Turns vertical drags on a shuttle bar into auto-scrolling of its list. Each scroll event moves
 * the handle and derives a scroll step from its distance to the center, and the message-0 loop in
 * ShuttleHandlerCallback scrolls the list by that step. Dragging past either end stops
 * auto-scroll, vibrates briefly if it was running, and jumps to the first or last row. Only
 * onScroll consumes events.
 */
package com.nortavel.nssgg.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ShuttleGestureListener implements GestureDetector.OnGestureListener {

	final ShuttleBarView view;

	ShuttleGestureListener(ShuttleBarView barView) {
		view = barView;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent event) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		view.handleY = (int) e2.getY();
			view.handleOffset = view.handleY - view.centerY;

			// More than edgeTolerance above the top: stop the loop, pin the handle to minY and
			// select the first row.
			if (view.handleY < view.minY - view.edgeTolerance) {
				view.scrollStep = 0;
				if (view.autoScrolling) {
					view.vibrator.vibrate(30);
				}
				view.autoScrolling = false;
				view.handler.removeMessages(0);
				view.handleY = view.minY;
				view.listView.smoothScrollBy(0, 0);
				view.listView.setSelection(0);
			} else if (view.handleY > view.maxY + view.edgeTolerance) {
				view.scrollStep = 0;
				if (view.autoScrolling) {
					view.vibrator.vibrate(30);
				}
				view.autoScrolling = false;
				view.handler.removeMessages(0);
				view.handleY = view.maxY;
				view.listView.smoothScrollBy(0, 0);
				view.listView.setSelection(view.listView.getCount() - 1);
			} else {
				float factor = 1.0f;
				// The step grows with distance from the center: 2.5x beyond three quarters of
				// centerY, 2x beyond half, 1.5x beyond a quarter. For example, with centerY 200
				// and an offset of 180, 180 > 150 gives 180 × 2.5 = 450, and the step is 450 /
				// scrollDivisor.
				if (Math.abs(view.handleOffset) > view.centerY / 4 * 3) {
					factor = 2.5f;
				} else if (Math.abs(view.handleOffset) > view.centerY / 2) {
					factor = 2.0f;
				} else if (Math.abs(view.handleOffset) > view.centerY / 4) {
					factor = 1.5f;
				}
				view.scrollStep = (int) (view.handleOffset * factor / view.scrollDivisor);
				// The loop starts once per drag, and only when the list has children, because the
				// handler reads its first and last child views.
				if (!view.autoScrolling && view.listView.getChildCount() > 0) {
					view.autoScrolling = true;
					view.handler.sendEmptyMessage(0);
				}
				// Inside the tolerance band the handle is clamped to the bar only for drawing; the
				// step above already used the unclamped offset.
				view.handleY = Math.max(view.handleY, view.minY);
				view.handleY = Math.min(view.handleY, view.maxY);
			}

		view.invalidate();
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent event) {

	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
