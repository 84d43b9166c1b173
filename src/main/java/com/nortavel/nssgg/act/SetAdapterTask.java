/*
 * Attaches peopleStore to the people list; PageUpdateInitTask posts it through the handler after
 * creating the adapter.
 */
package com.nortavel.nssgg.act;

final class SetAdapterTask implements Runnable{
    final PageUpdateActivity activity;
    
    SetAdapterTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        activity.peopleList.setAdapter(activity.peopleStore);
    }
}
