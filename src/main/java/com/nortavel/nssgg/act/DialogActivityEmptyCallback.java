/*
 * A ResultCallback for DialogActivity whose onResult ignores the result and both arguments.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class DialogActivityEmptyCallback implements ResultCallback {
	final DialogActivity activity;

	DialogActivityEmptyCallback(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, int arg1, int arg2) {
	}
}
