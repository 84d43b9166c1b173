/*
 * Called when a person is chosen from the tag panel for the face at a fixed position: replaces
 * that slot's Tag with a new one holding only the person's name and id, closes the panel and
 * writes the name in blue into the face's text field.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;

import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.ui.PeoplePickListener;

final class PeoplePickCallback implements PeoplePickListener {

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
	PeoplePickCallback(TagFacesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onPeoplePicked(People people) {
		String name = people.getName();

		this.activity.tags[this.position] = new Tag();
		this.activity.tags[this.position].setPeopleName(name);
		this.activity.tags[this.position].setPeopleId(people.getPeopleId());
		this.activity.tagPanel.dismiss();
		// A TagTextWatcher on this field then finds the text equal to the new tag's people name,
		// so the link is kept.
		this.activity.tagEditTexts[this.position].setText(name);
		this.activity.tagEditTexts[this.position].setTextColor(Color.BLUE);
	}

}
