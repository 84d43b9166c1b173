/*
 * Lets the user change an event's RSVP through a list menu. setEvent stores the event, marks the
 * option matching its current status and shows the ActionMenu backed by RsvpOptionsAdapter.
 * RsvpItemClickListener maps the tapped row to a status string and sends it through reportWithText
 * with refreshCallback. RsvpCompleteCallback then closes the progress dialog and forwards the
 * result to the listener given here. All of these share the order of the options array, because
 * row positions index it directly.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.AdapterView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.ui.ActionMenu;

public final class EventRsvpManager {
    SnsApi accountStore;
    /**
     * Index order is row order: 0 attending, 1 unsure, 2 declined, 3 not_replied. The adapter
     * lists only the first three.
     */
    RsvpOption[] options = new RsvpOption[]{new RsvpOption(this, "attending", R.string.rsvp_attending), new RsvpOption(this, "unsure", R.string.rsvp_unsure), new RsvpOption(this, "declined", R.string.rsvp_declined), new RsvpOption(this, "not_replied", R.string.rsvp_noreply)};
    ProgressDialog progressDialog;
    ResultCallback refreshCallback = new RsvpCompleteCallback(this);
    /**
     * Index of the option whose row shows the check icon; setEvent sets it.
     */
    int selectedIndex;
    /**
     * The caller's callback, which receives the RSVP result after the progress dialog closes; it
     * may be null.
     */
    ResultCallback listener;
    private ActionMenu optionsDialog;
    private AdapterView.OnItemClickListener itemListener = new RsvpItemClickListener(this);
    Context context;
    private RsvpOptionsAdapter optionsAdapter;
    Event event;

    public EventRsvpManager(Context context, SnsApi accountStore, ResultCallback listener) {
        this.context = context;
        this.accountStore = accountStore;
        this.listener = listener;
        this.optionsAdapter = new RsvpOptionsAdapter(this, this.context);
        // The menu is built once here and reused by every setEvent call.
        this.optionsDialog = new ActionMenu(this.context, this.context.getResources().getString(R.string.select_rsvp), null, this.optionsAdapter, this.itemListener, null);
    }

    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * No bounds check is made; valid indexes are 0 to 3.
     */
    public final String getOptionStatus(int optionIndex) {
        return this.options[optionIndex].status;
    }

    /**
     * Maps a status string to its localized label, or to "" when no option matches. A null status
     * throws.
     */
    public final String getStatusLabel(String status) {
        String label = "";
        for (int i = 0; i < this.options.length; i++) {
            if (status.equals(this.options[i].status)) {
                label = this.context.getResources().getString(this.options[i].labelResId);
            }
        }
        return label;
    }

    public final void dismissDialog() {
        if (this.optionsDialog != null && this.optionsDialog.isShowing()) {
            this.optionsDialog.dismiss();
        }
    }

    /**
     * If the status matches no option, selectedIndex keeps its previous value (0 on first use), so
     * "attending" would appear ticked. A null status throws before the menu opens.
     */
    public final void setEvent(Event event) {
        this.event = event;
        String status = this.event.getRsvpStatus();
        for (int i = 0; i < this.options.length; i++) {
            if (status.equals(this.options[i].status)) {
                this.selectedIndex = i;
                break;
            }
        }
        this.optionsDialog.show();
    }

}
