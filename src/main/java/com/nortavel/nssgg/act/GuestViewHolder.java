package com.nortavel.nssgg.act;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.EventGuest;

// 普通类型列表项的View holder
final class GuestViewHolder {
    final GuestListPageActivity activity;
    TextView nameView;
    ImageView avatar;
    EventGuest guest;

    GuestViewHolder(GuestListPageActivity activity) {
        this.activity = activity;
    }
}
