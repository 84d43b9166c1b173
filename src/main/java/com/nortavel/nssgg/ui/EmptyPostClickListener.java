/*
 * A click listener that ignores every click; SubPostListAdapter installs it so its rows do nothing
 * when tapped.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class EmptyPostClickListener implements View.OnClickListener {
	final SubPostListAdapter host;

	EmptyPostClickListener(SubPostListAdapter host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		// DO nothing
	}
}
