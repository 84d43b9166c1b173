package com.nortavel.nssgg.util;

import com.nortavel.nssgg.service.DownloadAllTask;
import com.nortavel.social.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Downloads one song into the app's folder, as DownloadAllTask does for a whole list: the file of
 * .../<folder>/<name> is saved as AppInitializer.getFolderPath(folder) + name, both decoded.
 */
public final class Downloader {
	private static Downloader instance = null;

	public static Downloader getInstance() {
		if (instance == null) {
			instance = new Downloader();
		}
		return instance;
	}

	public void downloadFile(String url) throws Exception {
		String[] segments = url.split("\\/");
		String folder = URLDecoder.decode(segments[segments.length - 2], "UTF-8");
		String name = URLDecoder.decode(segments[segments.length - 1], "UTF-8");
		// As in DownloadAllTask, only plain names, so the file stays inside the app's folder.
		if (!DownloadAllTask.isPlainName(folder) || !DownloadAllTask.isPlainName(name)) {
			throw new IOException("not a plain name: " + url);
		}
		String folderPath = AppInitializer.getFolderPath(folder);
		new File(folderPath).mkdirs();
		InputStream in = new URL(AppConfig.serverUrl(url)).openStream();
		OutputStream out = new FileOutputStream(folderPath + name);
		try {
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
