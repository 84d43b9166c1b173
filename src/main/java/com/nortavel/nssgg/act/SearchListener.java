package com.nortavel.nssgg.act;

import com.nortavel.social.ListResultCallback;
import com.nortavel.nssgg.data.People;

import java.util.List;

/**
 * Receives results of searches started by SearchTask and fills the recent-results adapter.
 */
final class SearchListener implements ListResultCallback {

    SearchListener(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        activity = searchpeopleactivity;
    }

    public final void onListResult(int requestCode, int total, int errorCode, List list)
    {
        // The first argument carries the request number SearchTask put in searchRequestNumber;
        // results from an older search no longer match and are dropped.
        if(activity.searchRequestNumber != requestCode) {
            return;
        }
        String s = (new StringBuilder("SearchPeopleActivity search complete (with list) [")).append(requestCode).append(", ").append(total).append(", ").append(errorCode).append("]").toString();
        // The result container is hidden for every current result, success or failure.
        activity.runOnUiThread(activity.hideResultsTask);
        // A negative third argument is the error code of a failure and is passed on.
        if(errorCode >= 0)
        {
            if(list != null)
            {
                final People people[] = new People[list.size()];
                list.toArray(people);
                // The result arrives on the service's thread; the list and the views change on the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        activity.recentAdapter.setPeople(people);
                        activity.refreshTask.run();
                        activity.updateViewState();
                    }
                });
            } else
            {
                // A null list still clears the adapter so stale results do not stay on screen.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        activity.recentAdapter.setPeople(null);
                        activity.refreshTask.run();
                    }
                });
            }
        } else
        {
            activity.errorHandler.handleResult(errorCode);
        }
    }

    /**
     * Results without a list only report errors when the first argument is negative.
     */
    public final void onResult(int requestCode, int total, int errorCode)
    {
        String s = (new StringBuilder("SearchPeopleActivity search complete [")).append(requestCode).append(", ").append(total).append(", ").append(errorCode).append("]").toString();
        if(requestCode < 0)
        {
            activity.errorHandler.handleResult(errorCode);
        }
    }

    final SearchPeopleActivity activity;
}
