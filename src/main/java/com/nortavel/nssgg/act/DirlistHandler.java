/*
 * A Handler for DirlistActivity that accepts every message and takes no action, whatever its what
 * code.
 */
package com.nortavel.nssgg.act;

import android.os.Handler;
import android.os.Message;

final class DirlistHandler extends Handler {
	final DirlistActivity activity;

	DirlistHandler(DirlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:	// fall through
		default:
			break;
		}
	}
}
