/*
 * Gesture listener for the video screen where only a single tap acts: it stops the video, finishes
 * the activity and passes 0 to overridePendingTransition so no transition animation plays. Every
 * other gesture is ignored, and each boolean method returns false, leaving the event unconsumed.
 */
package com.nortavel.nssgg.act;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VideoGestureListener implements GestureDetector.OnGestureListener {

	final VideoDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	VideoGestureListener(VideoDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		activity.videoPlayer.stopVideo();
		activity.finish();
		activity.overridePendingTransition(0, 0);
		return false;
	}

}
