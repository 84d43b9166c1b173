package com.nortavel.social;

import java.util.List;

/**
 * Callback to handle the request with results returned in the generic list
 * container.
 */
public interface ListResultCallback extends ResultCallback {
	/**
	 * Callback to notify the completion of a process.
	 * 
	 * @param requestCode
	 *            the request ID representing the process.
	 * @param total
	 *            the total reported for the request.
	 * @param errorCode
	 *            the error code of the request.
	 * @param items
	 *            the results from the service.
	 */
	void onListResult(int requestCode, int total, int errorCode, List items);
}
