/*
 * Acts on the end of a people refresh only while the progress dialog is still showing, so a result
 * that arrives after the dialog is dismissed or cancelled is dropped. A non-negative arg stores
 * the current time, which RefreshClickListener2 checks. The result goes into selectedCount for
 * PeopleRefreshFinishTask.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class PeopleRefreshListener implements ResultCallback{
    final PageUpdateActivity activity;
    
    PeopleRefreshListener(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onResult(int msgId, int flag, int arg) {
        String msg = "Refresh people complete [" + msgId + ", " + flag + ", " + arg + "]";
        
        if (activity.progressDialog != null 
                && activity.progressDialog.isShowing()) {
            if (arg >= 0) {
                activity.preferencesEditor.putLong("LastRefreshPeopleTime", 
                        System.currentTimeMillis());
                activity.preferencesEditor.commit();
            }
            
            activity.selectedCount = arg;
            activity.handler.post(new PeopleRefreshFinishTask(this));
        }
    }
}
