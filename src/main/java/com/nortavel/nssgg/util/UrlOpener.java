package com.nortavel.nssgg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the browser.
 */
public final class UrlOpener {

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Throws ActivityNotFoundException when no app handles the URL's scheme.
		context.startActivity(intent);
	}
}
