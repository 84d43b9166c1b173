/*
 * Opens the group loader for a clicked person. It reads the People from the view's tag, so every
 * view using this listener must carry its People as tag.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.People;

final class PeopleClickListener implements View.OnClickListener {
    final PageUpdateActivity activity;
    
    PeopleClickListener(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        People people = (People) v.getTag();
        
        activity.groupLoader.show(
                v, people.getPeopleId(), people.getServerType());
    }
}
