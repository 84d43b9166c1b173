/*
 * Reacts to broadcasts about refreshed friends and refreshed requests. For friends, it reloads
 * from the store, reapplies the current search text, requests icons again and feeds a touch pair
 * to the list. For requests, it reloads the request list. Any other action is ignored.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.nortavel.nssgg.data.People;

final class FriendManagementReceiver
extends BroadcastReceiver
{
    final FriendManagementActivity activity;

    FriendManagementReceiver(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action =   intent.getAction();
        String logStr = "FriendManagementActivity receive " + action;
        if (action.equals("com.nortavel.nssgg.ACTION_FRIEND_REFRESHED"))
        {
            People[] people = this.activity.peopleStore.getFriends(0);
            // Replaces only the full list; the rows on screen change once the filter below
            // publishes.
            this.activity.friendAdapter.updatePeople(people);
            // Reapplying the current search text keeps the list narrowed to the same query after
            // the data changes.
            this.activity.friendFilter.filter(this.activity.searchBox
                    .getText().toString());
            // Returns early if the image service is not bound yet.
            this.activity.friendAdapter.registerNames();
            // Both events below share this one timestamp, so the pair has zero duration.
            long eventTime = SystemClock.uptimeMillis();
            // Feed a synthetic down/up touch pair to the list view
            MotionEvent event = MotionEvent.obtain(eventTime, eventTime,
                    MotionEvent.ACTION_DOWN, -1000.0F, 0.0F, 0);
            this.activity.listView.onTouchEvent(event);
            event = MotionEvent.obtain(eventTime, eventTime,
                    MotionEvent.ACTION_UP, 1000.0F, 0.0F, 0);
            this.activity.listView.onTouchEvent(event);
        }
        else if(action.equals("com.nortavel.nssgg.ACTION_FRIEND_REQUEST_REFRESHED"))
            FriendManagementActivity.reloadRequests(this.activity);
    }

}
