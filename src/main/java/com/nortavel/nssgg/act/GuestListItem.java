/*
 * One row of the guest list, either a header with a title or a guest. The constructor used sets
 * isHeader, and the other kind's field stays null.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.EventGuest;

// 列表项
final class GuestListItem {
    final GuestListPageActivity activity;
    boolean isHeader;
    String title;  // 标题种类的 title
    EventGuest guest;  // 内容种类的 guest

    // 定义标题种类
    public GuestListItem(GuestListPageActivity activity, String s) {
        this.activity = activity;
        isHeader = true;
        title = s;
    }

    // 定义内容种类
    public GuestListItem(GuestListPageActivity activity, EventGuest g) {
        this.activity = activity;
        isHeader = false;
        guest = g;
    }
}
