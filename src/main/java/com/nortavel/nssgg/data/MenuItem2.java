package com.nortavel.nssgg.data;

/**
 * A row of the secondary menu page: a label, a subtitle and its position.
 */
public class MenuItem2 {
	private final String label;
	private final String subtitle;
	private final int index;

	/**
	 * All values are fixed at construction; there are no setters.
	 */
	public MenuItem2(String label, String subtitle, int index) {
		this.label = label;
		this.subtitle = subtitle;
		this.index = index;
	}

	public String getLabel() {
		return label;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
