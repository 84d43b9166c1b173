/*
 * Handles the answer to a tab's non-friend guest request. On success it marks the tab refreshed
 * and appends the guests after the friend section on the UI thread. On failure it passes the code
 * to the error handler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ListResultCallback;
import com.nortavel.nssgg.data.EventGuest;

import java.util.List;

// 刷新非朋友嘉宾的回调
final class NotFriendGuestCallback implements ListResultCallback {
    final GuestListPageActivity activity;

    NotFriendGuestCallback(GuestListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int requestType, int total, int resultCode) {
        // Nothing
    }

    @Override
    public final void onListResult(int requestType, int total, int resultCode, List result) {
        String logString = "Refresh not friend guest complete [" + requestType + ", " + total
                + ", " + resultCode + "]";

        // A negative result code is a failure; zero and above count as success.
        if (resultCode >= 0) {
            EventGuest[] guests = new EventGuest[result.size()];
            result.toArray(guests);

            // Set on the calling thread before the rows are appended, so a tab switch in between
            // already skips a new request.
            activity.tabs[requestType].refreshed = true;
            // On the UI thread, after the friend section, as FriendGuestCallback adds that.
            activity.runOnUiThread(() -> {
                activity.tabs[requestType].adapter.addNotFriendGuests(guests);
                activity.updateListRunnable.run();
            });
        } else {
            activity.errorHandler.handleResult(resultCode);
        }
        // The progress bar is hidden on both the success and the failure path.
        activity.hideProgress();
    }
}
