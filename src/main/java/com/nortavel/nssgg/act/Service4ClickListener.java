/*
 * Flips MakePostActivity's service-4 flag, keeps the Integer 4 in pendingActions in step with it,
 * then has the activity recompute the character limit.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Toggles posting to service 4, as MakePostToggleClickListener does for service 1.
 */
final class Service4ClickListener implements View.OnClickListener {
	final MakePostActivity activity;

	Service4ClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.service4Selected = !activity.service4Selected;
		if (activity.service4Selected) {
			activity.pendingActions.add(Integer.valueOf(4));
		} else {
			// remove(int) removes by position, so the index is found first; only the first 4 is
			// removed, and nothing happens if none is present.
			final int index = activity.pendingActions.indexOf(Integer.valueOf(4));
			if (index >= 0) {
				activity.pendingActions.remove(index);
			}
		}
		activity.updateCharacterLimit();
	}
}
