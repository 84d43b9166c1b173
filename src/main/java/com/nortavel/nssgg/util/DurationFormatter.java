package com.nortavel.nssgg.util;

import android.content.Context;

/**
 * Formats a time in seconds as m:ss, or h:mm:ss from one hour on.
 */
public final class DurationFormatter {

	public static String formatDuration(Context context, long seconds) {
		if (seconds >= 3600) {
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
