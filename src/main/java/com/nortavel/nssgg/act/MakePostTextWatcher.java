package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the character limit and looks for a link to preview after every edit.
 */
final class MakePostTextWatcher implements TextWatcher {

	final MakePostActivity activity;
	
	MakePostTextWatcher(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void afterTextChanged(Editable arg0) {
		
		// Refresh view
		activity.updateCharacterLimit();
		MakePostActivity.checkLinkPreview(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Do nothing
	}

}
