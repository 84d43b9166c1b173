/*
 * Reads the People stored as the clicked view's tag and passes its id and service type, with the
 * view, to the activity's friendAdapter show call.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.People;

final class PersonTagClickListener implements android.view.View.OnClickListener {

    PersonTagClickListener(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        activity = searchpeopleactivity;
    }

    public final void onClick(View view)
    {
        People people = (People)view.getTag();
        activity.friendAdapter.show(view, people.getPeopleId(), people.getServerType());
    }

    final SearchPeopleActivity activity;
}
