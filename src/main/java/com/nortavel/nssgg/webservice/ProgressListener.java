package com.nortavel.nssgg.webservice;

/**
 * Receives load progress of the sign-in page from ProgressChromeClient.
 */
public interface ProgressListener {
	/**
	 * Report the given progress value
	 * 
	 * @param i the percentage progress value
	 */
	void onProgress(int i);
}
