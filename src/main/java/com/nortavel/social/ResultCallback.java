package com.nortavel.social;

/** 
 * Callback to handle operation result.
 */
public interface ResultCallback {
    /**
     * Callback to notify the completion of a process.
     * @param requestCode the request ID representing the process.
     * @param total the total reported for the request.
     * @param errorCode the error code of the request.
     */
    void onResult(int requestCode, int total, int errorCode);
}
