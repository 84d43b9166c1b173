/*
 * Stand-in for the Umeng update SDK's check for a newer version: there is no update server here,
 * so it finds none.
 */
package com.umeng.b;

import android.content.Context;

import com.umeng.common.Logger;

public final class b {
    private b() {
    }

    public static void a(Context context) {
        Logger.log("UmengUpdate", "no update server: nothing to check");
    }
}
