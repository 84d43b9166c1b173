/*
 * Prepares the page editor from its launching intent; a missing position defaults to -1, and a
 * negative position means a new page. It creates the people adapter and posts its attachment
 * through the handler, then adds any person passed in. The page name comes from that person for a
 * new page, or from the stored group for an existing one. Last, it binds the image service, whose
 * connection fills in friendsService, and posts dismissal of progress.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.People;

final class PageUpdateInitTask implements Runnable{
    final PageUpdateActivity activity;
    
    PageUpdateInitTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        PageUpdateActivity.showProgressIfIdle(activity);
        
        Intent intent = activity.getIntent();
        activity.groupId = intent.getIntExtra("FRIEND_PAGE_ORDER", -1);
        People people = (People) intent.getParcelableExtra("FRIEND_PAGE_PEOPLE");
        
        activity.peopleStore = new FriendsAdapter(activity, activity.groupId);
        activity.handler.post(activity.setAdapterRunnable);
        
        if (people != null) {
            PageUpdateActivity.addPeople(activity, people);
            
            if (activity.groupId < 0) {
                PageUpdateActivity.setGroupName(activity, people.getName().toString());
            }
        }
        
        if (activity.groupId >= 0) {
            Group friends = activity.accountManager.getGroupAt(activity.groupId);
            PageUpdateActivity.setGroupName(activity, friends.getDisplayName());
        }
        
        activity.bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), 
                activity.friendsServiceConnection, 
                Context.BIND_AUTO_CREATE);
        
        activity.postDismissProgress();
    }
}
