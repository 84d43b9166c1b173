package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

/**
 * Callback that refreshes the result list when an image is loaded.
 */
final class SearchPeopleStatusCallback extends IImageServiceCallbackStub {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleStatusCallback(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int status, String result) {
        // Image callbacks can arrive off the UI thread, so the refresh is posted to the UI thread.
        activity.runOnUiThread(activity.refreshTask);
    }
}
