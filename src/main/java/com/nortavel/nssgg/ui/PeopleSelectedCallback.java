package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.data.People;

/**
 * Receives the people chosen in a PeopleSelectionDialog.
 */
public interface PeopleSelectedCallback {
	/**
	 * From PeopleSelectionDialog the array is never null; with nothing checked it is empty.
	 */
	public void onPeopleSelected(People[] people);
}
