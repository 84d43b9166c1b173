/*
 * Holds a named, ordered collection of People with a visibility flag. The no-argument constructor
 * leaves every field at its default, so the name and people are null and the flag is false. equals
 * compares order, displayName, visible and the people array element by element, but never id.
 * hashCode mixes only order and displayName, both of which equals also checks, so equal groups
 * always hash alike.
 */
package com.nortavel.nssgg.data;

import java.util.Arrays;

public final class Group {

	// ///////////////////////////
	// Private members.
	// ///////////////////////////
	private int id;
	private int order;
	private String displayName;
	private People[] people;
	private boolean visible;

	// ///////////////////////////
	// Constructor.
	// ///////////////////////////
	public Group() {

	}

	public Group(int id, int order, String displayName, People[] people,
			boolean visible) {
		super();
		this.id = id;
		this.order = order;
		this.displayName = displayName;
		this.people = people;
		this.visible = visible;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getOrder() {
		return order;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final People[] getPeople() {
		return people;
	}

	public final void setPeople(People[] people) {
		this.people = people;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public final boolean equals(Object object) {
		boolean equal = false;

		if (object instanceof Group) {
			Group group = (Group) object;

			// Order, name and visibility must all match before the people arrays are looked at. A
			// null displayName matches only another null displayName.
			if (group.order == order
					&& (group.displayName == null ? displayName == null : group.displayName.equals(displayName))
					&& group.visible == visible) {
				// When both arrays exist, equal length and pairwise equal elements are needed, and
				// the first mismatch returns false early. Two empty arrays are equal because the
				// loop never runs. If exactly one side is null, equal stays false.
				if (group.people != null && people != null) {
					if (group.people.length == people.length) {
						for (int i = 0, len = group.people.length; i < len; i++) {
							if (!group.people[i].equals(people[i]))
								return equal;
						}

						equal = true;
					}
				} else if (group.people == null && people == null)
					equal = true;
			}
		}

		return equal;
	}

	@Override
	public final int hashCode() {
		// Example: order 2 with a null displayName gives 31 * 2 + 0 = 62.
		return 31 * order + (displayName == null ? 0 : displayName.hashCode());
	}

	@Override
	public final String toString() {
		return "Group [DisplayName=" + displayName + ", ID=" + id + ", Order="
				+ order + ", People=" + Arrays.toString(people) + ", Visible="
				+ visible + "]";
	}
}
