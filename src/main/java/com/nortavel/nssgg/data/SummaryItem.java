package com.nortavel.nssgg.data;

/**
 * A summary row (title and summary text) shown in place of posts.
 */
public class SummaryItem {
	private final String title;
	private final String summary;
	private final int id;

	/**
	 * Immutable once built; id is returned as given, with no uniqueness check.
	 */
	public SummaryItem(String title, String summary, int id) {
		this.title = title;
		this.summary = summary;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public int getId() {
		return id;
	}
}
