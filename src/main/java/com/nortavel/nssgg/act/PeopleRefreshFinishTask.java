/*
 * Finishes a people refresh. It posts dismissal of progress, then opens the people dialog when the
 * stored result is zero or more. A negative result is reported as an error code.
 */
package com.nortavel.nssgg.act;

final class PeopleRefreshFinishTask implements Runnable{
    final PeopleRefreshListener listener;
    
    PeopleRefreshFinishTask(PeopleRefreshListener listener){
        this.listener = listener;
    }
    
    public final void run() {
        listener.activity.postDismissProgress();
        
        if (listener.activity.selectedCount >= 0) {
            PageUpdateActivity.showPeopleDialog(listener.activity);
        }
        else {
            listener.activity.errorReporter.handleResult(listener.activity.selectedCount);
        }
    }
}
