/*
 * Toggles service 1 for posting. Selecting it adds the value 1 to pendingActions, and deselecting
 * removes its first occurrence if there is one. The character limit is recomputed either way.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class MakePostToggleClickListener implements View.OnClickListener {

	final MakePostActivity activity;
	
	MakePostToggleClickListener(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {

		activity.service1Selected = !activity.service1Selected;

		if (activity.service1Selected) {
			activity.pendingActions.add(Integer.valueOf(1));
		} else {
			final int index = activity.pendingActions.indexOf(Integer.valueOf(1));
			if (index >= 0) {
				activity.pendingActions.remove(index);
			}
		}

		// Update character limit
		activity.updateCharacterLimit();
	}
	
}
