package com.nortavel.nssgg.util;

import android.util.Log;

import com.nortavel.nssgg.data.ListRowHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads a song list from the list server: one song a line, its title and its mp3 URL separated by
 * a tab (the format of ChannelListLoader). A list that cannot be read leaves no links.
 */
public final class LinkListLoader {
	private static ArrayList<ListRowHolder> links = new ArrayList<ListRowHolder>();

	public static void loadLinks(String url) {
		ArrayList<ListRowHolder> loaded = new ArrayList<ListRowHolder>();
		try {
			for (String[] f : ChannelListLoader.fetchRows(url)) {
				if (f.length < 2)
					continue;
				ListRowHolder link = new ListRowHolder();
				link.setTitle(f[0]);
				link.setSubtitle(f[1]);
				loaded.add(link);
			}
		} catch (IOException e) {
			Log.e("LinkListLoader", "cannot load " + url, e);
		}
		links = loaded;
	}

	public static Collection getLinks() {
		return links;
	}
}
