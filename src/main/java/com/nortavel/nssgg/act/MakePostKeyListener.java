/*
 * Enter key handler for the post editor: on key down, it shows progress and submits, but only when
 * the activity has no links.
 */
package com.nortavel.nssgg.act;

import android.view.KeyEvent;
import android.view.View;

final class MakePostKeyListener implements View.OnKeyListener {

	final MakePostActivity activity;
	
	MakePostKeyListener(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		// Handle keys
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:

				// Submit the post when there are no links
				if (activity.links == null || activity.links.length == 0) {
					MakePostActivity.showProgress(activity);
					MakePostActivity.submitPosts(activity);
				}

				break;
			case KeyEvent.ACTION_UP:
				break;
			}
		}

		// Returning false lets the Enter key also be handled in the normal way.
		return false;
	}
}
