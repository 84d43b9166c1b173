package com.nortavel.nssgg.util;

import java.io.File;

/**
 * Deletes a downloaded song from the app's folder.
 */
public final class UrlChecker {

	public static void initialize() {
		AppInitializer.initialize();
	}

	/**
	 * Deletes the file at path; true when it existed and is gone.
	 */
	public static boolean check(String path) {
		File file = new File(path);
		// isFile comes first, so a directory or a missing path gives false and nothing is deleted.
		return file.isFile() && file.delete();
	}
}
