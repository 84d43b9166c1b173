package com.nortavel.nssgg.act;

import com.nortavel.social.ListResultCallback;
import com.nortavel.nssgg.data.EventGuest;

import java.util.List;

// 刷新朋友嘉宾完成后的回调函数，成功后继续刷新非朋友嘉宾
final class FriendGuestCallback implements ListResultCallback {

    final GuestListPageActivity activity;

    FriendGuestCallback(GuestListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int requestType, int total, int resultCode) {
        // Nothing
    }

    @Override
    public final void onListResult(int requestType, int total, int resultCode, List result) {
        String logString = "Refresh friend guest complete [" + requestType + ", " + total
                + ", " + resultCode + "]";

        // A negative result code is an error code and goes to the error handler; zero or above is
        // success.
        if (resultCode >= 0) {
            EventGuest[] guests = new EventGuest[result.size()];
            result.toArray(guests);

            // Replaces the tab's list with the friend section; the non-friend section is appended
            // later by the chained request. The answer comes on the service's thread, and the
            // list may only change on the UI thread, where it is redrawn at once.
            activity.runOnUiThread(() -> {
                activity.tabs[requestType].adapter.setFriendGuests(guests);
                activity.updateListRunnable.run();
            });
            // Marks the friend list as loaded so that switching back to this tab only retries the
            // non-friend part.
            activity.tabs[requestType].loaded = true;

            // 开始刷新非朋友嘉宾
            String logStringNot = "Start refreshing not friend guests, " + requestType;
            // The value 2 selects the non-friend request and routes its result to
            // notFriendGuestCallback; the tab's tag string is passed along as the filter.
            int requestIdNot = activity.guestWorker.leaveGroupByUser(requestType, activity.event.getServiceType(),
                    activity.event.getEid(), (String) activity.tabs[requestType].tabButton.getTag(),
                    2, activity.notFriendGuestCallback);
            // A negative id means the request never started, so no callback will hide the progress
            // bar; hide it here instead.
            if (requestIdNot < 0) {
                activity.hideProgress();
                activity.errorHandler.handleResult(requestIdNot);
            }
        } else {
            // On failure loaded stays false, so the next switch to this tab restarts from the
            // friend request.
            activity.hideProgress();
            activity.errorHandler.handleResult(resultCode);
        }
    }
}
