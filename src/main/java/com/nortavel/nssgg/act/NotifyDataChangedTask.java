/*
 * Notifies the activity's threadAdapter of changed data; MessageThreadUpdateCallback runs it on
 * the UI thread after pictures load.
 */
package com.nortavel.nssgg.act;

final class NotifyDataChangedTask implements Runnable{
    final MessageThreadListAdapter adapter;
    
    NotifyDataChangedTask(MessageThreadListAdapter adapter){
        this.adapter = adapter;
    }
    
    public final void run() {
        adapter.activity.threadAdapter.notifyDataSetChanged();
    }
}
