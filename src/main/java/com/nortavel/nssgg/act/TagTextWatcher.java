/*
 * Watches one face's text field and drops the link to a picked person once the name is edited.
 * Only onTextChanged acts: when the slot's tag has a non-empty people name that no longer equals
 * the field text, the people id and name are cleared and the text turns black, undoing the blue
 * set by PeoplePickCallback. An empty slot is ignored.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class TagTextWatcher implements TextWatcher {

	final TagFacesActivity activity;
	private final int position;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 * @param position
	 *            The index of the tagged face.
	 */
	TagTextWatcher(TagFacesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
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
		if (this.activity.tags[this.position] != null) {
			String name = this.activity.tags[this.position].getPeopleName();
			if (name != null && !name.equals("")) {
				if (!this.activity.tagEditTexts[this.position].getText()
						.toString().equals(name)) {
					this.activity.tags[this.position].setPeopleId(null);
					this.activity.tags[this.position].setPeopleName(null);
					this.activity.tagEditTexts[this.position]
							.setTextColor(Color.BLACK);
				}
			}
		}
	}

}
