/*
 * Refreshes the activity's page list on two broadcasts: the app's group-changed action, which
 * PageSaveTask sends after a save, and the system's user-present action. Any other action is
 * ignored.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Refresh when page group change
final class PageChangeReceiver extends BroadcastReceiver{
    final PageManagementActivity activity;
    
    PageChangeReceiver(PageManagementActivity activity){
        this.activity = activity;
    }
    
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String msg = "PageManagementActivity receive " + action;
        
        if (action.equals("com.nortavel.nssgg.ACTION_GROUP_CHANGED")) {
            activity.pageList.refreshPages();
        }
        else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            activity.pageList.refreshPages();
        }
    }
}
