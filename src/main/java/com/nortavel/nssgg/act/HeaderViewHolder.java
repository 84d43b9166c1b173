package com.nortavel.nssgg.act;

import android.widget.TextView;

// 标题类型的列表项的view holder
final class HeaderViewHolder {
    final GuestListPageActivity activity;
    TextView titleView;

    HeaderViewHolder(GuestListPageActivity activity) {
        this.activity = activity;
    }
}
