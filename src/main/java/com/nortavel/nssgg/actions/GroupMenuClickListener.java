/*
 * Handles the add-to-group action for the controller's contact. With nine or fewer groups, it
 * opens PageUpdateActivity for the contact directly. Otherwise, it fills controller.actions with a
 * row for each group whose id exceeds 9, with a leading new-group row while there are fewer than
 * 15 groups. It shows these in an ActionMenu whose taps PageItemClickListener handles. In every
 * case, the controller's dismissTask runs 100 ms later.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;

import com.nortavel.social.R;
import com.nortavel.nssgg.act.PageUpdateActivity;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.ui.ActionMenu;

final class GroupMenuClickListener implements View.OnClickListener {
    final ContactQuickActions controller;

    GroupMenuClickListener(ContactQuickActions controller) {
        this.controller = controller;
    }

    public final void onClick(View v) {
        boolean addCustom;
        Group[] groups = this.controller.accountManager.getItems();
        if (groups.length <= 9) {
            Intent intent = new Intent();
            intent.setClass(this.controller.context, PageUpdateActivity.class);
            intent.putExtra("FRIEND_PAGE_PEOPLE", this.controller.contact);
            this.controller.context.startActivity(intent);
        } else {
            int post = 0;
            // The sizing assumes exactly nine groups have ids of 9 or less. For example, 12 groups
            // give 4 slots: slot 0 holds the new-group row and slots 1 to 3 hold the other three
            // groups. From 15 groups on, no new-group row is added.
            if (groups.length < 15) {
                this.controller.actions = new GroupItem[((groups.length - 9) + 1)];
                this.controller.actions[0] = new GroupItem(this.controller);
                post = 1;
            } else {
                this.controller.actions = new GroupItem[(groups.length - 9)];
            }
            for (Group group : groups) {
                int id = group.getId();
                addCustom = id <= 9;
                if (!addCustom) {
                    this.controller.actions[post] = new GroupItem(this.controller, group.getDisplayName(), group.getOrder());
                    post++;
                }
            }
            // A menu that is already showing is left as it is rather than stacked.
            if (this.controller.menuHost == null || !this.controller.menuHost.isShowing()) {
                GroupListAdapter adapter = new GroupListAdapter(this.controller, this.controller.context, this.controller.actions);
                this.controller.menuHost = new ActionMenu(this.controller.context, this.controller.context.getResources().getString(R.string.select_group), null, adapter, this.controller.itemClickListener, null);
                this.controller.menuHost.show();
            }
        }
        this.controller.handler.postDelayed(this.controller.dismissTask, 100);
    }
}
