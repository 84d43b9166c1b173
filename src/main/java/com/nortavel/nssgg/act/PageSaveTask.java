/*
 * Saves the page being edited as a group of the selected people and closes the activity on
 * success. The name comes from the input field and falls back to the first person's name. An empty
 * name or an empty people list shows a toast instead. On success it broadcasts the group-changed
 * action with the group's position under "AddPageChangeOrder". A negative groupId creates a new
 * group, and any other value updates that group. Progress is shown at the start, and its dismissal
 * is posted at the end on every path.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.nssgg.data.People;

import java.util.ArrayList;

final class PageSaveTask implements Runnable{
    final PageUpdateActivity activity;
    
    PageSaveTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        PageUpdateActivity.showProgressIfIdle(activity);
        
        String pageName = activity.nameInput.getText().toString();
        if (pageName.length() <= 0) {
            ArrayList friends = activity.peopleStore.getPeople();
            if (friends != null && friends.size() > 0) {
                pageName = ((People) friends.get(0)).getName();
            }
        }
        
        if (pageName != null && pageName.length() > 0) {
            ArrayList friends = activity.peopleStore.getPeople();
            if (friends.size() > 0) {
                Intent intent = new Intent("com.nortavel.nssgg.ACTION_GROUP_CHANGED");
                if (activity.groupId < 0) {
                    intent.putExtra("AddPageChangeOrder", 
                            PageUpdateActivity.addGroup(activity, pageName, friends));
                }
                else {
                    PageUpdateActivity.updateGroup(activity, activity.groupId, pageName, friends);
                    intent.putExtra("AddPageChangeOrder", activity.groupId);
                }
                
                activity.sendBroadcast(intent);
                
                activity.finish();
            }
            else {
                activity.runOnUiThread(activity.noPeopleToastRunnable);
            }
        }
        else {
            activity.runOnUiThread(activity.noNameToastRunnable);
        }
        
        activity.postDismissProgress();
    }
}
