/*
 * Holds a LinkSpan with its text and its start and end offsets for a LinkTextView.
 */
package com.nortavel.nssgg.ui;

final class LinkMatch {
	
	public LinkSpan span;
	public CharSequence text;
	public int start;
	public int end;
	
	final LinkTextView view;
	
	LinkMatch(LinkTextView view) {
		this.view = view;
	}
}
