/*
 * Bundles paging numbers, two text labels and an enabled flag as public fields. The no-argument
 * constructor keeps limit and offset at 1 and empty labels. The two-argument constructor sets
 * limit and offset to 0 instead, and enabled stays false in both.
 */
package com.nortavel.nssgg.data;

public final class Options {

	//////////////////////////////
	// Public members.
	//////////////////////////////
	public int limit = 1;
	public int offset = 1;
	public String title = "";
	public String subtitle = "";
	public boolean enabled = false;

	//////////////////////////////
	// Constructor.
	//////////////////////////////
	public Options() {

	}
	
	public Options(String title, String subtitle){
		this.title = title;
		this.subtitle = subtitle;
		this.limit = 0;
		this.offset = 0;
	}
}
