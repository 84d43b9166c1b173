/*
 * Passes the release point of a touch to the activity's tagFacesView, using coordinates relative
 * to this view, through one onTouchUp call.
 */
package com.nortavel.nssgg.act;

import android.view.MotionEvent;
import android.view.View;

final class CropTouchListener implements View.OnTouchListener {

	CropTouchListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
			uploaderActivity.tagFacesView.onTouchUp(motionevent.getX(),
					motionevent.getY());
		// Returning true consumes every event, including ACTION_DOWN, which Android requires
		// before it delivers the matching ACTION_UP.
		return true;
	}

	final PhotoUploaderActivity uploaderActivity;
}
