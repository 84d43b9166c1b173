/*
 * One RSVP choice: the status string sent to the service and the string resource of its label.
 */
package com.nortavel.nssgg.actions;

final class RsvpOption {
    final EventRsvpManager manager;
    int labelResId;
    String status;

    RsvpOption(EventRsvpManager manager, String status, int labelResId) {
        this.manager = manager;
        this.status = status;
        this.labelResId = labelResId;
    }
}
