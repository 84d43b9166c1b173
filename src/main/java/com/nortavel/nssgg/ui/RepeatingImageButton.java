/*
 * An image button that, on long click, records the press time, resets repeatCount and posts a
 * repeat runnable. A touch-up, or an Enter or D-pad centre key-up, removes any pending runnable.
 * If a press time was recorded, it then calls notifyRepeat(true) once and clears the time.
 * notifyRepeat counts only non-final calls, and only while a listener is set.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

@SuppressWarnings("unused")
public class RepeatingImageButton extends ImageButton {
	private int repeatCount;
	private long pressStartTime;
	/**
	 * Interval in milliseconds, package-visible.
	 */
	long repeatInterval = 500L;
	private Runnable repeatRunnable = new RepeatRunnable(this);
	private MarkerInterface repeatListener;

	public RepeatingImageButton(Context context, AttributeSet attr) {
		this(context, attr, android.R.attr.imageButtonStyle);
	}

	public RepeatingImageButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		setFocusable(true);
		setLongClickable(true);
	}

	/**
	 * Counts only when repeatListener is non-null and finished is false, so the final call on
	 * release never increments repeatCount.
	 */
	@SuppressWarnings("unused")
	final void notifyRepeat(boolean finished) {
		SystemClock.elapsedRealtime();
		if (repeatListener != null){
			MarkerInterface listener = repeatListener;
			long startTime = pressStartTime;
			if (!finished) {
				repeatCount += 1;
			}
		}
	}

	/**
	 * For Enter and D-pad centre, super is called and true is returned whatever it reports. The
	 * case falls into default, where the set retVal stops a second super call.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			super.onKeyDown(keyCode, event);
			retVal = true;
		// Every other key returns super's own result.
		default:
			if (!retVal) {
				retVal = super.onKeyDown(keyCode, event);
			}
		}
		return retVal;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// The case falls through to default, so super also receives the key-up for these keys.
			removeCallbacks(repeatRunnable);
			// A zero press time means no long press is active; resetting it keeps a later release
			// from notifying again.
			if (pressStartTime != 0L) {
				notifyRepeat(true);
				pressStartTime = 0L;
			}
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			removeCallbacks(repeatRunnable);
			if (pressStartTime != 0L) {
				notifyRepeat(true);
				pressStartTime = 0L;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Returning true marks the long click as consumed. The runnable is posted to the view's
	 * message queue, not run inline.
	 */
	public boolean performLongClick() {
		pressStartTime = SystemClock.elapsedRealtime();
		repeatCount = 0;
		post(repeatRunnable);
		return true;
	}
}
