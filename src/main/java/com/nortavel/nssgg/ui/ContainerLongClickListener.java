/*
 * Forwards a long press on the container to its input field by feeding it a synthetic tap at its
 * right edge, followed by a long click.
 */
package com.nortavel.nssgg.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class ContainerLongClickListener implements View.OnLongClickListener {
	final MessageReceiverContainer container;
	
	ContainerLongClickListener(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		long now = SystemClock.uptimeMillis();
		int x = this.container.inputView.getWidth(); // touch at the right edge of the input field
		this.container.inputView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 0, 0));
		this.container.inputView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 0, 0));
		// The tap comes first so the input handles the long click with its cursor placed by that
		// touch.
		this.container.inputView.performLongClick();
		return true;
	}
}
