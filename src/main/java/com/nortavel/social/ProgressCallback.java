package com.nortavel.social;

/** 
 * Callback to notify the progress of a task.
 */
public interface ProgressCallback {
    /**
     * Callback to notify the progress of the task.
     * @param percentDone the fraction of completion.
     */
    void onProgress(float percentDone);
}
