/*
 * Handles a tap in the group-selection menu by opening PageUpdateActivity for the controller's
 * contact and then dismissing menuHost.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.act.PageUpdateActivity;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    final ContactQuickActions controller;

    PageItemClickListener(ContactQuickActions controller) {
        this.controller = controller;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes controller.actions, the same array GroupListAdapter displays.
        int order = this.controller.actions[position].order;

        // Order 15 marks the new-group row from GroupItem's no-argument constructor, so no
        // FRIEND_PAGE_ORDER is sent for it. Every other row also sends its group order.
        if (order == 15) {
            Intent intent = new Intent();
            intent.setClass(this.controller.context, PageUpdateActivity.class);
            intent.putExtra("FRIEND_PAGE_PEOPLE", this.controller.contact);
            this.controller.context.startActivity(intent);
        } else {
            Intent intent2 = new Intent();
            intent2.setClass(this.controller.context, PageUpdateActivity.class);
            intent2.putExtra("FRIEND_PAGE_ORDER", order);
            intent2.putExtra("FRIEND_PAGE_PEOPLE", this.controller.contact);
            this.controller.context.startActivity(intent2);
        }
        this.controller.menuHost.dismiss();
    }
}
