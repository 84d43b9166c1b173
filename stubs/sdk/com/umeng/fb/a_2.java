/*
 * Stand-in for the Umeng feedback SDK's entry point, which opened its feedback screen. There is
 * no feedback service here: it tells the user so.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
        Toast.makeText(context, "Feedback is not available", Toast.LENGTH_SHORT).show();
    }
}
