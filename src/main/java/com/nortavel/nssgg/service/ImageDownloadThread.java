package com.nortavel.nssgg.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

import com.nortavel.social.AppConfig;

/**
 * Downloads a queue of image URLs on its own thread, saving each as a JPEG named by the URL's
 * hashCode and reporting counts to the callback.
 */
final class ImageDownloadThread extends Thread {
	
	// Fields
	// ==================================================
	final ImageService service;
	
	// Used to prevent the same image been downloaded multiple times in the same thread
	private HashSet pendingHashes = new HashSet();
	
	/**
	 * Read and trimmed by this thread in run(); other threads only touch cancelledUrls, under this
	 * object's lock.
	 */
	private LinkedList queue = new LinkedList();
	private LinkedList cancelledUrls = new LinkedList();
	private String savedPath;
	private String category;
	private String title;
	private IImageServiceCallback callback;
	private int batchSize;
	
	private boolean temporary;
	private boolean keepPath;
	
	
	// Constructors
	// ==================================================
	
	// - Batch images with caching
	/**
	 * @param theCategory Resource POOL or Category
	 * @param theTitle UID or Task Title
	 * @param theBatchSize number of saved images after which the callback is notified
	 */
	public ImageDownloadThread(
		ImageService service,
		String theCategory,
		String theTitle,
		String[] theUrls,
		int theBatchSize,
		IImageServiceCallback theCallback)
	{
		this.service = service;
		category = theCategory;
		title = theTitle;
		callback = theCallback;
		batchSize = theBatchSize;
		
		enqueueUrls(theUrls);
	}
	
	
	// - Batch images with no caching, but with temporary file saved
	public ImageDownloadThread(
			ImageService service,
			String theCategory,
			String theTitle,
			String[] theUrls,
			int theBatchSize,
			IImageServiceCallback theCallback,
			byte temp)
	{
		this.service = service;
		category = theCategory;
		title = theTitle;
		callback = theCallback;
		batchSize = theBatchSize;
		
		// Temporary downloads are saved under TempCache and recorded in tempPaths, never in
		// cachedPaths or completedHashes.
		temporary = true;
		
		enqueueUrls(theUrls);
	}
	
	// - Single images with caching
	public ImageDownloadThread(
		ImageService service,
		String theCategory,
		String theTitle,
		String theUrl,
		IImageServiceCallback theCallback)
	{
		this.service = service;
		// A single-image thread reports the saved file path in the final callback, so keepPath is
		// set even when the URL is empty and nothing is queued.
		keepPath = true;
		// Set in every case, as run() always ends with a report to it.
		callback = theCallback;
		
		if (theUrl != null && theUrl.length() > 0) {
			category = theCategory;
			title = theTitle;
			
			// Only queue the image if it is not cached yet
			int hash = theUrl.hashCode();
			// Already cached: nothing is queued, and run() ends at once with count 0 and a null
			// path.
			if (!service.cachedPaths.containsKey(hash)) {
				queue.addFirst(theUrl);
			} else {
				synchronized (service.completedHashes) {
					service.completedHashes.add(hash);
				}
			}
		}
	}
	
	
	// Private Methods ==================================================
	
	synchronized private void cancelUrl(String url) {
		cancelledUrls.add(url);
	}
	
	
	/**
	 * Empty or null URLs and repeats within the same array are dropped; cached ones are only
	 * marked completed.
	 */
	private void enqueueUrls(String[] theUrls) {
		int downloads = 0; // For statistic
		for (int i = 0, il = theUrls.length; i < il; i++){
			if (theUrls[i] != null && theUrls[i].length() > 0) {
				int hash = theUrls[i].hashCode();
				if (!pendingHashes.contains(hash)) {
					pendingHashes.add(hash);
					
					if (!service.cachedPaths.containsKey(hash)) {
						// Avoid image flood by
						// double checking whether the target image is
						// currently been downloaded by other threads
						if (service.pendingHashes.contains(hash)) {
							for (ImageDownloadThread t : (Set<ImageDownloadThread>) service.activeThreads) {
								t.cancelUrl(theUrls[i]);
							}
						} else {
							if (!temporary) {
								// Temporary images are kept off the shared pending set, so other
								// threads will neither cancel nor be cancelled for them.
								service.pendingHashes.add(hash); // Temporary images does not go to pending list
							}
							downloads++;
						}
						queue.add(theUrls[i]);
					} else {
						synchronized (service.completedHashes) {
							service.completedHashes.add(hash);
						}
					}
				}
			}
		}
		pendingHashes.clear();
		// The local set is only used while enqueuing, so it is released here.
		pendingHashes = null;

		String msg = ("GetImageThread ["
		+ getId() +
		", " + category + "/" + title + "]")
		 + " " + downloads + "/" + queue.size()
		+ " image files to download";
	}
	
	
	/**
	 * Save Bitmap as JPEG file at specified location
	 */
	static private boolean saveBitmap(Bitmap b, String path) {
    	File file = new File(path);
    	FileOutputStream fos = null;
    	boolean saved = false;
    	try {
    		fos = new FileOutputStream(file);
    		saved = b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	if (fos != null) {
    		try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	// True only when compression succeeded and the file exists after the stream has been
    	// closed.
    	return saved ? file.exists() : false;
	}
	
	
	/**
	 * Returns null on a bad URL, a network error or data that cannot be decoded; errors are
	 * printed, not thrown.
	 */
	private Bitmap fetchBitmap(String url) {
		URL u = null;
		Bitmap ret = null;
		try {
			u = new URL(AppConfig.serverUrl(url));
		} catch (MalformedURLException e) {
			String msg = "Invalid URL ["+url+"]";
		}
		if (u != null) {
			HttpGet get = null;
			try{
				get = new HttpGet(u.toURI());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			if (get != null) {
				InputStream is = null;
				HttpEntity e = null;
				try {
					e = service.httpClient.execute(get).getEntity();
					is = new BufferedHttpEntity(e).getContent();
					ret = BitmapFactory.decodeStream(is);
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				if (is != null) {
			    	try {
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			    }
			}
		}
		return ret;
	}
	
	// Public Methods ==================================================
	
	
	public final String getTitle(){ return title; }
	
	
	@Override
	public final void run() {
		String msg = ("GetImageThread started ["
		+ Thread.currentThread().getId() +
		", " + category + "/" + title + "]");
		
		int count = 0;
		int batchCount = 0;
		// Interruption is checked only between images, so a download in progress always finishes
		// first.
		while (queue.size() > 0 && !this.isInterrupted()) {
			// Remove cancelled URLs
			synchronized (this) {
				// Cancellations are applied under the same lock cancelUrl() uses, so none are lost
				// while the queue is trimmed.
				if (cancelledUrls.size() > 0) {
					for (Object o : cancelledUrls) {
						queue.remove(o);
					}
					cancelledUrls.clear();
					if (queue.isEmpty()) {
						break;
					}
				}
			}
			
			// The head stays in the queue until it has been processed, and is removed only after
			// that.
			String url = (String) queue.getFirst();
			int hash = url.hashCode();
			// Fetch Bitmap
			Bitmap b = fetchBitmap(url);
			
			// Save Bitmap and record the file path
			if (b != null) {
				String path;
				if (temporary) {
					path = "data/data/com.nortavel.nssgg/TempCache/"+hash;
				} else {
					path = "data/data/com.nortavel.nssgg/ImageCached/"+hash;
				}
				
				if (saveBitmap(b, path)) {
					if (keepPath) {
						savedPath = path;
					}
					if (temporary) {
						service.tempPaths.put(hash, path);
					} else {
						service.cachedPaths.put(hash, path);
						// Record hash in service level list
						synchronized (service.completedHashes) {
							service.completedHashes.add(hash);
						}
					}
					
					// Update counts
					count ++;
					batchCount ++;
				} // We do not record cache information if the image is not properly saved.
				// Frees the bitmap's pixel memory right away, since each image is already on disk.
				b.recycle();
			}
			
			// Remove hash value from service level pendingHashes as we've finished digesting this url
			service.pendingHashes.remove(hash);
			
			// Remove url from queue
			queue.removeFirst();
			// Batch reports carry the running total, not the batch count; e.g. with batchSize 5
			// they come at counts 5, 10 and so on, with a null path. A batchSize of 0 never
			// matches.
			if (batchCount == batchSize) {
				// Report result
				try {
					callback.onResult(count, null);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				batchCount = 0;
			}
		}
		
		try {
			// Always sent once at the end, even when interrupted or when nothing was saved;
			// savedPath stays null unless keepPath is set and a save succeeded.
			callback.onResult(count, savedPath);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		// Remove this thread from ImageService.activeThreads
		service.activeThreads.remove(this);
		
		if (this.isInterrupted()) {
			msg = ("GetImageThread ended (interrupted) ["
			+ Thread.currentThread().getId() +
			", " + category + "/" + title + "]");
		} else {
			msg = ("GetImageThread ended ["
			+ Thread.currentThread().getId() +
			", " + category + "/" + title + "]");
		}
	}

}
