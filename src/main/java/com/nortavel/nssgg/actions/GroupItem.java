/*
 * One row of the group-selection menu: a label plus a group order. The no-argument form builds the
 * "new group" row, marked by order 15, which PageItemClickListener checks for.
 */
package com.nortavel.nssgg.actions;

import com.nortavel.social.R;

final class GroupItem {
    final ContactQuickActions controller;
    String label;
    int order;

    public GroupItem(ContactQuickActions controller) {
        this.controller = controller;
        this.label = controller.context.getResources().getString(R.string.new_group);
        this.order = 15;
    }

    public GroupItem(ContactQuickActions controller, String label, int order) {
        this.controller = controller;
        this.label = label;
        this.order = order;
    }
}
