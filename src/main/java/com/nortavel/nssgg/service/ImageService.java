/*
 * Bound service that prepares an on-disk image cache and a pooled HTTP client. Every bind gets the
 * same ImageServiceImpl binder, built around this instance. onCreate indexes the files already in
 * the cache directory by numeric id, makes sure a temp directory exists, and builds the client.
 * onDestroy clears the cache index, the active-thread set and the pending set.
 */
package com.nortavel.nssgg.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nortavel.nssgg.util.PooledConnManager;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class ImageService extends Service {

	/**
	 * Keys are Integer image ids and values are file paths under the cache directory, filled in
	 * onCreate.
	 */
	ConcurrentHashMap cachedPaths = new ConcurrentHashMap();
	ConcurrentHashMap tempPaths = new ConcurrentHashMap();
	HttpClient httpClient;

	/**
	 * Each set wraps a HashSet so single add, remove and contains calls are synchronized on the
	 * set itself.
	 */
	Set activeThreads = Collections.synchronizedSet(new HashSet());
	Set pendingHashes = Collections.synchronizedSet(new HashSet());
	Set completedHashes = Collections.synchronizedSet(new HashSet());

	private IImageServiceStub binder = new ImageServiceImpl(this);

	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		File cached = new File("data/data/com.nortavel.nssgg/ImageCached");

		if ( !cached.exists() ) {
			cached.mkdirs();
		}

		// Checked again because mkdirs can fail, in which case indexing is skipped.
		if ( cached.exists() ) {
			String[] files = cached.list();

			// File.list returns null when the directory cannot be read.
			if ( files != null ) {
				int number = files.length;

				// cached files are named by their numeric image id
				for (String file : files)
					try {
						// A file named 42 is mapped from key 42 to the cache path plus 42; a name
						// that is not an integer throws and is only logged, so it stays unindexed.
						cachedPaths.put(Integer.parseInt(file), "data/data/com.nortavel.nssgg/ImageCached/" + file);
					}
					catch (NumberFormatException err) {
						err.printStackTrace();
					}

				String message = "Cached images number:" + number;
			}
		}

		File temp = new File("data/data/com.nortavel.nssgg/TempCache");

		if ( !temp.exists() ) {
			temp.mkdirs();
		}

		BasicHttpParams httpParams = new BasicHttpParams();
		// The pool holds at most 100 connections in total; connecting times out after 3 s, and
		// waiting for data after 30 s.
		ConnManagerParams.setMaxTotalConnections(httpParams, 100);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Plain http on port 80 and TLS https on port 443 through the default socket factories.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		PooledConnManager manager = new PooledConnManager(httpParams, schemeRegistry);
		manager.setDefaultMaxPerRoute();
		httpClient = new DefaultHttpClient(manager, httpParams);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		cachedPaths.clear();
		activeThreads.clear();

		synchronized ( pendingHashes ) {
			pendingHashes.clear();
		}
	}
}
