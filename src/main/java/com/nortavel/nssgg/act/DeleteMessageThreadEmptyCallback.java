/*
 * A ResultCallback for DeleteMessageThreadPageActivity whose onResult does nothing with the result
 * or either argument.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class DeleteMessageThreadEmptyCallback implements ResultCallback {
	final DeleteMessageThreadPageActivity activity;

	DeleteMessageThreadEmptyCallback(DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, int arg1, int arg2) {
	}
}
