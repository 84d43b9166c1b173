/*
 * Flips MakePostActivity's service-2 flag, keeps the Integer 2 in pendingActions in step with it,
 * then has the activity recompute the character limit.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Toggles posting to service 2, as MakePostToggleClickListener does for service 1.
 */
final class Service2ClickListener implements View.OnClickListener {
	final MakePostActivity activity;

	Service2ClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.service2Selected = !activity.service2Selected;
		if (activity.service2Selected) {
			activity.pendingActions.add(Integer.valueOf(2));
		} else {
			// remove(int) removes by position, so the index is found first; only the first 2 is
			// removed, and nothing happens if none is present.
			final int index = activity.pendingActions.indexOf(Integer.valueOf(2));
			if (index >= 0) {
				activity.pendingActions.remove(index);
			}
		}
		activity.updateCharacterLimit();
	}
}
