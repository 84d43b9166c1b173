package com.nortavel.nssgg.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of the image service: called every batch with the running count and a null path, and
 * once at the end with the count and the saved path (or null).
 */
public interface IImageServiceCallback extends IInterface {
	/**
	 * path stays null on interim batch calls; only the final call may carry a saved path.
	 */
	void onResult(int count, String path) throws RemoteException;
}
