/*
 * Turns a tapped RSVP row into a report sent with the event's service type and eid, using
 * refreshCallback for the result. The menu then closes, and a cancelable progress dialog appears
 * unless one is already showing; RsvpCompleteCallback later closes it.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.nortavel.social.R;

final class RsvpItemClickListener implements AdapterView.OnItemClickListener {
    final EventRsvpManager manager;

    RsvpItemClickListener(EventRsvpManager manager) {
        this.manager = manager;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position equals the options index, because RsvpOptionsAdapter lists options in array
        // order.
        String rsvpStatus = this.manager.getOptionStatus(position);
        // Requires a prior setEvent call so that event is set.
        this.manager.accountStore.reportWithText(this.manager.event.getServiceType(), rsvpStatus, this.manager.event.getEid(), this.manager.refreshCallback);
        this.manager.dismissDialog();
        if (this.manager.progressDialog == null || !this.manager.progressDialog.isShowing()) {
            this.manager.dismissProgress();
            this.manager.progressDialog = new ProgressDialog(this.manager.context);
            this.manager.progressDialog.setMessage(this.manager.context.getResources().getString(R.string.loading_string));
            this.manager.progressDialog.setIndeterminate(true);
            this.manager.progressDialog.setCancelable(true);
            this.manager.progressDialog.show();
        }
    }
}
