/*
 * Stand-in for the Umeng analytics SDK's session tracker: it sends nothing and only logs the
 * start and end of each session.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.common.Logger;

public class SessionTracker {
    public void start(Context context) {
        Logger.log("MobclickAgent", "session start");
    }

    public void stop(Context context) {
        Logger.log("MobclickAgent", "session end");
    }
}
