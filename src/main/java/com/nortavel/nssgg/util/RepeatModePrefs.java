package com.nortavel.nssgg.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The player's repeat mode (1 off, 2 repeat all), kept in the system settings under
 * "repeat_mode".
 */
public final class RepeatModePrefs {

	/**
	 * Throws SettingNotFoundException until setRepeatMode has written the value once, as on a
	 * first run.
	 */
	public static int getRepeatMode(Context context) throws Settings.SettingNotFoundException {
		return Settings.System.getInt(context.getContentResolver(), "repeat_mode");
	}

	public static void setRepeatMode(Context context, int mode) {
		Settings.System.putInt(context.getContentResolver(), "repeat_mode", mode);
	}
}
