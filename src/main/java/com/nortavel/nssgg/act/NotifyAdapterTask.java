/*
 * Tells the activity's peopleStore that its data changed, so any list bound to it redraws.
 */
package com.nortavel.nssgg.act;

final class NotifyAdapterTask implements Runnable{
    final PageUpdateActivity activity;
    
    NotifyAdapterTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        activity.peopleStore.notifyDataSetChanged();
    }
}
