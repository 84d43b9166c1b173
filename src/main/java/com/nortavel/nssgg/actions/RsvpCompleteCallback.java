/*
 * Completion callback for an RSVP report. It closes the manager's progress dialog first, then
 * forwards all three values unchanged to the manager's listener when one was given.
 */
package com.nortavel.nssgg.actions;

import com.nortavel.social.ResultCallback;

final class RsvpCompleteCallback implements ResultCallback {
    final EventRsvpManager manager;

    RsvpCompleteCallback(EventRsvpManager manager) {
        this.manager = manager;
    }

    public final void onResult(int createCount, int updateCount, int errorCode) {
        String debug = "Refresh confirm event complete [" + createCount + ", " + updateCount + ", " + errorCode + "]";
        this.manager.dismissProgress();
        if (this.manager.listener != null) {
            this.manager.listener.onResult(createCount, updateCount, errorCode);
        }
    }
}
