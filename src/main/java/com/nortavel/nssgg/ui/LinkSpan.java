/*
 * Clickable span that reports its stored index and URL to its view's linkListener on click, and
 * does nothing while that listener is null.
 */
package com.nortavel.nssgg.ui;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
	
	private String url;
	private int index;
	
	final LinkTextView view;

	public LinkSpan(LinkTextView view, String url, int index) {
		this.view = view;
		this.url = url;
		this.index = index;
	}

	@Override
	public final void onClick(View widget) {
		if (this.view.linkListener != null) {
			this.view.linkListener.onLinkClick(this.index, this.url);
		}
	}
}
