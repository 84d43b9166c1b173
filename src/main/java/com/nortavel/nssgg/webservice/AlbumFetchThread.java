/*
 * Fetches one album's photos from the service picked by the album's server type and replaces that
 * album's stored photos with them. When it finishes, it wakes the caller thread. The scheduler
 * supplies the request and the service array. It also holds the shared fields lastResult and
 * expiredServiceType, which run writes.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.db.LocalDataStore;

import java.util.ArrayList;

final class AlbumFetchThread extends Thread {
	final WebServiceScheduler controller;
	private int albumIndex;
	// Data cache
	ArrayList photoList;
	private boolean running;
	/**
	 * Holds -100 until run stores the service's status code.
	 */
	int result;
	// wake up the waiting thread
	private Thread waitingThread = null;
	// number of photos fetched by this thread
	private int addedCount;

	public AlbumFetchThread(WebServiceScheduler webServiceScheduler,
			Thread callerThread, int index) {
		super();
		photoList = new ArrayList();
		running = true;
		result = -100;
		waitingThread = null;
		controller = webServiceScheduler;
		waitingThread = callerThread;
		addedCount = 0;
		albumIndex = index;
		if (controller.request.albums != null) {
			final String logMessage = "mAlbumIndex = " + albumIndex;
		}

	}

	public final boolean isRunning() {
		return running;
	}

	@Override
	public final void run() {
		if (controller.request.albums != null
				&& controller.request.albums[albumIndex] != null) {
			switch (controller.request.albums[albumIndex].getServerType()) {
			// Type 1 uses services[0] and type 16 uses services[3]; any other type yields -1001
			// without calling a service.
			case 1:
				result = controller.services[0].getAlbumPhotos(
						controller.request.albums[albumIndex].getServerId(),
						photoList,
						controller.request.albums[albumIndex].getPeopleServerId());
				break;

			case 16:
				result = controller.services[3].getAlbumPhotos(
						controller.request.albums[albumIndex].getServerId(),
						photoList,
						controller.request.albums[albumIndex].getPeopleServerId());
				break;

			default:
				result = -1001;
				break;
			}
			// Thread.interrupted also clears the flag. On interrupt nothing is stored, running
			// stays true and the waiting thread is not notified.
			if (Thread.interrupted()) {
				return;
			}
			if (result == -1010) {
				controller.expiredServiceType = controller.request.albums[albumIndex]
						.getServerType();
			}

			// Old rows for the album are deleted first, so a repeated fetch replaces its photos
			// instead of adding duplicates.
			if (result == 0) {
				LocalDataStore.deletePhotosByAlbum(
						controller.request.albums[albumIndex].getServerType(),
						controller.request.albums[albumIndex].getServerId());
				addedCount += photoList.size();
				LocalDataStore.insertPhotos((ArrayList) photoList);

				final ArrayList albums1 = new ArrayList();
				albums1.add(controller.request.albums[albumIndex]);
				controller.notifyPeriodicCallbacks(photoList.size(), result, albums1);
			}
			controller.lastResult = result;
		}
		running = false;
		if (waitingThread != null)
			synchronized (waitingThread) {
				waitingThread.notify();
			}
		return;
	}
}
