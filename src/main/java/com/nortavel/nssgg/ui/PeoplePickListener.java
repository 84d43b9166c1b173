package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.data.People;

/**
 * Receives the person picked in a TagFacesPanel.
 */
public interface PeoplePickListener {
	public void onPeoplePicked(People people);
}
