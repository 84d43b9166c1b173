/*
 * Watches the event comment box. It keeps a length counter out of 1000 and enables the post button
 * only for non-empty text of at most 1000 characters.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class EventDetailsCommentWatcher implements TextWatcher {
	final EventDetailsPageActivity activity;

	EventDetailsCommentWatcher(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String contents = s.toString();
		// The counter updates on every change, so clearing the box shows 0/1000.
		this.activity.commentCounter.setText(new StringBuilder(String
				.valueOf(contents.length())).append("/1000").toString());
		// Empty text disables posting but does not reset the counter colour. A counter turned red
		// above 1000 therefore stays red until text of 1 to 1000 characters is entered.
		if ((s == null) || (contents.equals(""))) {
			this.activity.postButton.setEnabled(false);
		} else if (contents.length() > 1000) {
			// For example, 1001 characters shows "1001/1000" in red with send disabled.
			this.activity.commentCounter.setTextColor(Color.RED);
			this.activity.postButton.setEnabled(false);
		} else {
			// Exactly 1000 characters is still valid and enables posting.
			this.activity.commentCounter.setTextColor(Color.WHITE);
			this.activity.postButton.setEnabled(true);
		}
	}

}
