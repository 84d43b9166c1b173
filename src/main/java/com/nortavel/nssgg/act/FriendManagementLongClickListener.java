/*
 * Builds and shows the context menu for a long-pressed friend row. It fills the activity's shared
 * menuItems list, which FriendManagementMenuItemClickListener later reads by position. Each entry
 * carries the person and the action code that is handed to performAction.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.ui.ActionMenu;

final class FriendManagementLongClickListener
implements View.OnLongClickListener
{
    final FriendManagementActivity activity;

    FriendManagementLongClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View clickView)
    {
        People people = ((FriendManagementHolder)clickView.getTag()).person;
        // Clears the shared list so entries from an earlier long press do not remain.
        if (!this.activity.menuItems.isEmpty())
            this.activity.menuItems.clear();
        // View details (101) is always first. Call (102) and SMS (103) follow only for a non-empty
        // phone number, and email (104) only for a non-empty email address. Example: a person with
        // a phone but no email gets three entries, 101, 102 and 103.
        FriendListItem menuItem = this.createMenuItem(people,
                this.activity.resources.getString(R.string.friend_view_details),
                101);
        this.activity.menuItems.add(menuItem);
        if (people.getPhone() != null && !people.getPhone().equals(""))
        {
            menuItem = this.createMenuItem(people,
                    this.activity.resources.getString(R.string.action_call),
                    102);
            this.activity.menuItems.add(menuItem);
            menuItem = this.createMenuItem(people,
                    this.activity.resources.getString(R.string.action_send_sms),
                    103);
            this.activity.menuItems.add(menuItem);
        }
        if (people.getEmail() != null && !people.getEmail().equals(""))
        {
            menuItem = this.createMenuItem(people,
                    this.activity.resources.getString(R.string.action_send_email),
                    104);
            this.activity.menuItems.add(menuItem);
        }
        // Closes any menu still on screen, so two menus never stack.
        if (this.activity.actionMenu != null && this.activity.actionMenu.isShowing())
        {
            this.activity.actionMenu.dismiss();
            this.activity.actionMenu = null;
        }
        this.activity.actionMenu = new ActionMenu(this.activity,
                this.activity.resources.getString(R.string.title_upload_options),
                null, this.activity.menuAdapter,
                this.activity.menuItemClickListener, null);
        this.activity.actionMenu.show();
        // Returning true consumes the long press, so the row's normal click listener does not also
        // fire.
        return true;
    }

    /**
     * Builds one menu entry that ties a label and an action code to the person.
     */
    private FriendListItem createMenuItem(People person, String name, int id)
    {
        FriendListItem menuItem = new FriendListItem(this.activity);
        menuItem.person = person;
        menuItem.name = name;
        menuItem.id = id;
        return menuItem;
    }

}
