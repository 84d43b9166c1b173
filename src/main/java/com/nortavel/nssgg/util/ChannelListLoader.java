package com.nortavel.nssgg.util;

import android.util.Log;

import com.nortavel.social.AppConfig;
import com.nortavel.nssgg.data.PlaylistItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads item lists from the list server: the eight category lists of AppConfig.listUrls and a
 * sub-list on demand. A list is plain UTF-8 text, one item a line, its fields separated by tabs:
 * title, address, type ("s" or "d"), itemA1, itemA2 and an optional description. A list that
 * cannot be read leaves an empty array.
 */
public final class ChannelListLoader {
	private static PlaylistItem[][] categories = new PlaylistItem[AppConfig.listUrls.length][0];
	private static PlaylistItem[] pending = new PlaylistItem[0];

	public void refreshAll() {
		for (int i = 0; i < categories.length; i++) {
			categories[i] = load(AppConfig.listUrls[i]);
		}
	}

	public static PlaylistItem[] getItems(int category) {
		return categories[category];
	}

	public static void loadPending(String url) {
		pending = load(url);
	}

	public static PlaylistItem[] getPending() {
		return pending;
	}

	private static PlaylistItem[] load(String url) {
		ArrayList<PlaylistItem> items = new ArrayList<PlaylistItem>();
		try {
			for (String[] f : fetchRows(url)) {
				if (f.length < 5)
					continue;
				PlaylistItem item = new PlaylistItem();
				item.title = f[0];
				item.address = f[1];
				item.type = f[2];
				item.itemA1 = f[3];
				item.itemA2 = f[4];
				item.description = f.length > 5 ? f[5] : "";
				items.add(item);
			}
		} catch (IOException e) {
			Log.e("ChannelListLoader", "cannot load " + url, e);
		}
		return items.toArray(new PlaylistItem[items.size()]);
	}

	/**
	 * The non-blank lines of the list at url, each split at its tabs; the host is the one
	 * AppConfig.serverUrl gives.
	 */
	static ArrayList<String[]> fetchRows(String url) throws IOException {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new URL(AppConfig.serverUrl(url)).openStream(), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0)
					rows.add(line.split("\t"));
			}
		} finally {
			reader.close();
		}
		return rows;
	}
}
