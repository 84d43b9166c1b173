/*
 * When an animation it listens to ends, switches to the page at activity.pageIndex. It updates the
 * title, selects that position in the page list, then starts the fade-in animation. Start and
 * repeat events are ignored.
 */
package com.nortavel.nssgg.act;

import android.view.animation.Animation;

final class MainPageSlideAnimationListener implements Animation.AnimationListener {

	final MainPageActivity activity;
	
	MainPageSlideAnimationListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {

		// Switch to corresponding page
		activity.updateTitle(activity.pageIndex);

		activity.pageListView.selectPosition(activity.pageIndex, false);

		// Start slide animation
		activity.pageListView.startAnimation(activity.fadeInAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
		// Do nothing
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		// Do nothing
	}

}
