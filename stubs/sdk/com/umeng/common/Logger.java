/*
 * Stand-in for the Umeng SDK's logger: writes to android.util.Log.
 */
package com.umeng.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
