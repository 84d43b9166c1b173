/*
 * Routes app-wide broadcasts to MainPageActivity. Group and account changes trigger a refresh,
 * while content and time zone changes trigger a reload. A configuration change with a new language
 * reloads the localized strings and re-sends the group-changed broadcast, so the views rebuild
 * through the first branch.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.util.DisplayUtils;

import java.util.Locale;

final class MainPageBroadcastReceiver extends BroadcastReceiver {

	final MainPageActivity activity;
	
	MainPageBroadcastReceiver(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();

		final String logMessage = "MainPageActivity receive " + action;

		if (action.equals("com.nortavel.nssgg.ACTION_GROUP_CHANGED")) {
			// Defaults to -1 when the extra is absent, the value MainPageAddGroupTask reads as no
			// requested page order.
			activity.addedPageOrder = intent.getIntExtra("AddPageChangeOrder", -1);
			activity.requestRefresh();
		} else if (action.equals("com.nortavel.nssgg.ACTION_POSTS_REFRESHED")) {
			activity.requestReload();
		} else if (action.equals("com.nortavel.nssgg.ACTION_NOTIFICATION_REFRESHED")) {
			activity.requestReload();
		} else if (action.equals("com.nortavel.nssgg.ACTION_COMMENT_CHANGED")) {
			activity.requestReload();
		} else if (action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED")) {

			// An account change refreshes the pages, the account views and the status, in that
			// order.
			activity.requestRefresh();

			activity.refreshAccountViews();

			activity.requestStatusUpdate();

		} else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {

			// Refresh timezone and redraw
			DisplayUtils.refreshTimeZone();
			activity.requestReload();

		} else if (action.equals(Intent.ACTION_USER_PRESENT)) {

			if (activity.resumed) {
			}
		} else if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {

			final Locale curLocale = activity.resources.getConfiguration().locale;
			final String newLanguage = curLocale.getLanguage();
			// Only the language part is compared, so a country change alone skips the string
			// reload but still updates the saved locale below.
			if (!newLanguage.equals(activity.locale.getLanguage())) {
				final String languageMessage = "System language is changed to [" + newLanguage + "]";

				// System language is changed
				DisplayUtils.loadLocalizedStrings(activity.resources);

				// Reset views
				activity.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_GROUP_CHANGED"));
			}

			// Save new locale
			activity.locale = curLocale;
		}
	}
}
