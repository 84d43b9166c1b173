/*
 * Handles a tap on an item of the verb menu: the item's Integer tag becomes the post's
 * accountType, the badge is restyled from it, and the menu is closed.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Picks the verb of the post from the verb list, as ColorSelectClickListener does for a comment.
 */
final class ActionClickListener implements View.OnClickListener {
	final MakePostActivity activity;

	ActionClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View item) {
		activity.accountType = (Integer) item.getTag();
		// A tag equal to the verb count gets a black ":" badge instead of a label; every other tag
		// shows its label in white.
		if (activity.accountType == DisplayUtils.getVerbCount()) {
			activity.accountBadge.setText(":");
			activity.accountBadge.setTextColor(Color.BLACK);
		} else {
			activity.accountBadge.setText(DisplayUtils.getLabel(activity.accountType));
			activity.accountBadge.setTextColor(Color.WHITE);
		}
		activity.accountBadge.setBackgroundColor(DisplayUtils.getUserColor(activity.accountType));
		activity.linkFetcher.dismissMenu();
	}
}
