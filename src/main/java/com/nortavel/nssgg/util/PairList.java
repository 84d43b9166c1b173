package com.nortavel.nssgg.util;

import com.nortavel.nssgg.data.Options;

import java.util.ArrayList;

/**
 * The songs of the playlists loaded in this run, as Options with the song title as title and its
 * URL as subtitle: the download list shows them.
 */
public final class PairList {
	private static PairList instance = null;
	/**
	 * Static, so getPairs and every instance share one list; nothing here ever removes an entry.
	 */
	private static ArrayList pairs = new ArrayList();

	public static PairList getInstance() {
		if (instance == null) {
			instance = new PairList();
		}
		return instance;
	}

	public void addPair(String title, String url) {
		pairs.add(new Options(title, url));
	}

	public static ArrayList getPairs() {
		return pairs;
	}
}
