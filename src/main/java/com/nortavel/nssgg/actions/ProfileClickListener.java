/*
 * Opens ProfileActivity for the controller's contact, passing its people id and server type, then
 * has the handler run dismissTask 100 ms later. The contact must be set before the click, because
 * both extras are read from it.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.act.ProfileActivity;

final class ProfileClickListener implements View.OnClickListener {
    final ContactQuickActions controller;

    ProfileClickListener(ContactQuickActions controller) {
        this.controller = controller;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.controller.context, ProfileActivity.class);
        intent.putExtra("PEOPLE_ID", this.controller.contact.getPeopleId());
        intent.putExtra("SERVICE_TYPE", this.controller.contact.getServerType());
        this.controller.context.startActivity(intent);
        this.controller.handler.postDelayed(this.controller.dismissTask, 100);
    }
}
