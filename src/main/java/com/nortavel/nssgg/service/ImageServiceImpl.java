package com.nortavel.nssgg.service;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * The image service's binder: starts an ImageDownloadThread per request, answers path lookups
 * from the service's maps by the URL's hashCode, stops a client's threads and purges old files.
 */
final class ImageServiceImpl extends IImageServiceStub {

	final ImageService service;

	ImageServiceImpl(ImageService service) {
		this.service = service;
	}

	private int start(ImageDownloadThread thread) {
		// The thread is added before it starts, so getStatus counts it and deletePhoto can reach
		// it from the moment it runs.
		service.activeThreads.add(thread);
		thread.start();
		return 0;
	}

	public String getImagePath(String url) {
		// The map is keyed by url.hashCode(), so URLs with equal hashes share one entry; a null
		// url throws NullPointerException.
		return (String) service.cachedPaths.get(url.hashCode());
	}

	public int getStatus() {
		return service.activeThreads.size();
	}

	public String getAvatarPath(String url) {
		return (String) service.tempPaths.get(url.hashCode());
	}

	// Single image with caching
	public int uploadPhoto(String category, String title, String url, IImageServiceCallback callback) {
		return start(new ImageDownloadThread(service, category, title, url, callback));
	}

	// Batch without caching, saved as temporary files
	public int uploadVideo(String category, String title, String[] urls, int batchSize,
			IImageServiceCallback callback) {
		return start(new ImageDownloadThread(service, category, title, urls, batchSize, callback, (byte) 0));
	}

	// Batch with caching
	public int uploadPhotoWithTags(String category, String title, String[] urls, int batchSize,
			IImageServiceCallback callback) {
		return start(new ImageDownloadThread(service, category, title, urls, batchSize, callback));
	}

	// Stops the threads started under this title
	public int deletePhoto(String title) {
		synchronized (service.activeThreads) {
			for (ImageDownloadThread t : (Set<ImageDownloadThread>) service.activeThreads) {
				if (title.equals(t.getTitle())) {
					// interrupt only flags the thread; nothing here removes it from activeThreads.
					t.interrupt();
				}
			}
		}
		return 0;
	}

	// Deletes the cached and temporary files last modified before the given time
	public int getAlbumInfo(long time) {
		return purge(new File("data/data/com.nortavel.nssgg/ImageCached"), service.cachedPaths, time)
				+ purge(new File("data/data/com.nortavel.nssgg/TempCache"), service.tempPaths, time);
	}

	private static int purge(File folder, Map paths, long time) {
		int count = 0;
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// A file is counted and dropped from the map only if it is old enough and its
				// delete succeeded.
				if (file.lastModified() < time && file.delete()) {
					try {
						// File names are the integer hash keys of the map. A name that is not an
						// integer is still deleted and counted; only the map lookup is skipped.
						paths.remove(Integer.parseInt(file.getName()));
					} catch (NumberFormatException err) {
						err.printStackTrace();
					}
					count++;
				}
			}
		}
		return count;
	}
}
