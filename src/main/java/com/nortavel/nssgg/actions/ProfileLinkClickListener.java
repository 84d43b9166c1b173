/*
 * Launches the profile-link intent it was built with, then schedules the controller's dismissTask
 * on the controller's handler 100 ms later.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;

final class ProfileLinkClickListener implements View.OnClickListener {
    final ContactQuickActions controller;
    private final Intent intent;

    ProfileLinkClickListener(ContactQuickActions controller, Intent intent) {
        this.controller = controller;
        this.intent = intent;
    }

    public final void onClick(View v) {
        this.controller.context.startActivity(this.intent);
        this.controller.handler.postDelayed(this.controller.dismissTask, 100);
    }
}
