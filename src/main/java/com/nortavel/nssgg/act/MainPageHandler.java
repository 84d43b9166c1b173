/*
 * Handles messages on the given looper. Message 2 fetches the NortavelService instance and reloads
 * it on that looper's thread, then hands view refreshing to the UI thread through
 * MainPageRefreshViewsTask. Other codes are ignored.
 */
package com.nortavel.nssgg.act;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nortavel.nssgg.service.NortavelService;

final class MainPageHandler extends Handler {

	final MainPageActivity activity;
	
	MainPageHandler(MainPageActivity act, Looper lp) {
		super(lp);
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 2:
			activity.nortavelService = NortavelService.getInstance();

			activity.nortavelService.reload();
			activity.runOnUiThread(new MainPageRefreshViewsTask(activity));
			break;
		}
	}
}
