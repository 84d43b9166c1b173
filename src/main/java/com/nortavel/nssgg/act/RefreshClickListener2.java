/*
 * Refreshes people from the server only when the last successful refresh is more than 90 minutes
 * old and the network check passes. Otherwise it opens the people dialog with the data already
 * held. A refresh shows progress and leaves the rest to PeopleRefreshListener.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
    final PageUpdateActivity activity;
    
    RefreshClickListener2(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        long lastRefreshTime = activity.preferences
            .getLong("LastRefreshPeopleTime", 0);
        long now = System.currentTimeMillis();
        
        // 90 * 60 * 1000 is 5,400,000 ms. With no stored time the default of 0 makes any current
        // clock qualify.
        if ((now - lastRefreshTime) > 90 * 60 * 1000L) {
            if (activity.loginChecker.isNetworkAvailable()) {
                PageUpdateActivity.showProgressIfIdle(activity);
                
                int res = activity.accountManager.refreshPeople(0, 0, 
                        activity.peopleListener);
                // A negative code returned at once means the refresh never started, so progress is
                // dismissed here and the code is reported.
                if (res < 0) {
                    activity.postDismissProgress();
                    activity.errorReporter.handleResult(res);
                }
            }else{
                PageUpdateActivity.showPeopleDialog(activity);
            }
        }
        else {
            PageUpdateActivity.showPeopleDialog(activity);
        }
    }
}
