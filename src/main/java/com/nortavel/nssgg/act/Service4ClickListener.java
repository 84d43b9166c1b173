package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Toggles service 4 and keeps it in the pending actions at most once.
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
			final int index = activity.pendingActions.indexOf(Integer.valueOf(4));
			if (index >= 0) {
				activity.pendingActions.remove(index);
			}
		}

		// Update character limit
		activity.updateCharacterLimit();
	}
	
}
