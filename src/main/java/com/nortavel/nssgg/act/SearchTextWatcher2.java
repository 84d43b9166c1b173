/*
 * After each edit, it reads the full text again from the activity's search input, not from the
 * Editable it is given, and hands it to the activity's search filter; the other two hooks do
 * nothing.
 */
package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {

	SearchTextWatcher2(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void afterTextChanged(Editable s) {
		String filterText = activity.searchInput.getText().toString();
        activity.searchFilter.filter(filterText);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
