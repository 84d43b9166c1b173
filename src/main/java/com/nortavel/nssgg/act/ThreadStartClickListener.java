/*
 * Runs the activity's addPeopleRunnable on a new thread on each click, keeping that work off the
 * UI thread. Repeated clicks start separate threads.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ThreadStartClickListener implements View.OnClickListener {
    final PageUpdateActivity activity;
    
    ThreadStartClickListener(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        Thread addPeople = new Thread(activity.addPeopleRunnable);
        addPeople.start();
    }
}
