/*
 * Copies the activity's current groupName into the name input field when run.
 */
package com.nortavel.nssgg.act;

final class SetTextTask implements Runnable{
    final PageUpdateActivity activity;
    
    SetTextTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        activity.nameInput.setText(activity.groupName);
    }
}
