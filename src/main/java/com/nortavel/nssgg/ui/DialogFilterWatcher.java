/*
 * Passes the search field's full text to the dialog's Filter after every edit. Filter.filter does
 * its work asynchronously and publishes the results later.
 */
package com.nortavel.nssgg.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class DialogFilterWatcher implements TextWatcher {
	final ActionMenu owner;
	
	DialogFilterWatcher(ActionMenu owner) {
		this.owner = owner;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		String query = this.owner.searchInput.getText().toString();
		this.owner.filter.filter(query);
	}
	
	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int before, int count) {
	}
	
	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
	}
}
