package com.nortavel.nssgg.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage, <external storage>/ggts/, which holds one folder of
 * downloaded songs per playlist.
 */
public final class AppInitializer {
	private static AppInitializer instance = null;

	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	/**
	 * Makes the app's folder if it is missing.
	 */
	public static void initialize() {
		new File(Environment.getExternalStorageDirectory(), "ggts").mkdirs();
	}

	/**
	 * The path of the playlist folder name, ending in "/".
	 */
	public static String getFolderPath(String name) {
		return Environment.getExternalStorageDirectory() + "/ggts/" + name + "/";
	}
}
