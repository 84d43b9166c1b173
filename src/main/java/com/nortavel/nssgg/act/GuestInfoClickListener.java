/*
 * Opens a popup with guest details when an avatar is clicked. The guest is read from the view's
 * tag, which the adapter sets on each bind.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.EventGuest;

// 显示嘉宾信息的按钮
final class GuestInfoClickListener implements View.OnClickListener {
    final GuestListPageActivity activity;

    GuestInfoClickListener(GuestListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventGuest g = (EventGuest) v.getTag();
        activity.guestInfoPopup.show(v, g.getPeopleId(), g.getServerType());
    }
}
