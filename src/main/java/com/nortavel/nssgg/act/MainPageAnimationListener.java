/*
 * Re-measures the page list's children when an animation ends, so each child fills the list
 * exactly. activity.pageNumber serves as a saved height for the slide-down case and is cleared
 * after use.
 */
package com.nortavel.nssgg.act;

import android.view.View.MeasureSpec;
import android.view.animation.Animation;

final class MainPageAnimationListener implements Animation.AnimationListener {

	final MainPageActivity activity;
	
	MainPageAnimationListener(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {

		if (activity.slideDownAnimation == anim) {
			// A pageNumber of 0 means no height was saved, so the list's current height is used
			// instead. It is set back to 0 afterwards.
			if (activity.pageNumber == 0) {
				activity.pageNumber = activity.pageListView.getHeight();
			}
			final int count = activity.pageListView.getChildCount();
			for (int i = 0; i < count; ++i) {
				activity.pageListView.getChildAt(i).measure(activity.pageListView.getWidth() | MeasureSpec.EXACTLY, activity.pageNumber | MeasureSpec.EXACTLY);
			}
			activity.pageNumber = 0;
		} else {
			final int count = activity.pageListView.getChildCount();
			for (int i = 0; i < count; ++i) {
				activity.pageListView.getChildAt(i).measure(activity.pageListView.getWidth() | MeasureSpec.EXACTLY, activity.pageListView.getHeight() | MeasureSpec.EXACTLY);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// Do nothing
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Do nothing
	}
}
