/*
 * Caches the title and icon views of one RSVP row in the row's tag for RsvpOptionsAdapter; the
 * byte argument is ignored.
 */
package com.nortavel.nssgg.actions;

import android.widget.ImageView;
import android.widget.TextView;

final class OptionViewHolder {
    final EventRsvpManager manager;
    ImageView iconView;
    TextView titleView;

    private OptionViewHolder(EventRsvpManager manager) {
        this.manager = manager;
    }

    OptionViewHolder(EventRsvpManager manager, byte ignored) {
        this(manager);
    }

}
