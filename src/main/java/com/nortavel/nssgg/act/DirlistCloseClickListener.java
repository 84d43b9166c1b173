/*
 * A click listener that closes the directory list by finishing DirlistActivity, without setting a
 * result.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class DirlistCloseClickListener implements View.OnClickListener {
	final DirlistActivity activity;

	DirlistCloseClickListener(DirlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
