/*
 * Stand-in for the Umeng SDK's online-config agent: it keeps its listener; OnlineConfigTask fetches.
 */
package com.umeng.analytics.onlineconfig;

import com.umeng.analytics.SessionTracker;

public class OnlineConfigAgent {
    SessionTracker listener;

    public void setListener(SessionTracker listener) {
        this.listener = listener;
    }
}
