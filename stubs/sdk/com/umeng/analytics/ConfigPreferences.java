/*
 * Stand-in for the Umeng analytics SDK's store of online parameters: a local SharedPreferences
 * file that OnlineConfigTask fills.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigPreferences {
    private ConfigPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
    }
}
