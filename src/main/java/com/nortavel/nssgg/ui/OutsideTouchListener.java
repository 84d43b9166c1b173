/*
 * Intercepts touches on a BasePopupWindow and dismisses it when a touch lands outside. Returning
 * true consumes that event, and every other event passes on to normal handling.
 */
package com.nortavel.nssgg.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

    final BasePopupWindow owner;

    OutsideTouchListener(BasePopupWindow popupWindow) {
        owner = popupWindow;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // ACTION_OUTSIDE is delivered only because preShow makes the window outside-touchable.
        if (action == MotionEvent.ACTION_OUTSIDE) {
            owner.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
