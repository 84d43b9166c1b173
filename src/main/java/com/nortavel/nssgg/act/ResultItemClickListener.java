/*
 * Opens ProfileActivity for the person of a clicked result row, passing the person's id and
 * service type.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.data.People;

final class ResultItemClickListener implements android.view.View.OnClickListener {

    ResultItemClickListener(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        activity = searchpeopleactivity;
    }

    public final void onClick(View view)
    {
        // The view's tag must be a PeopleViewHolder2, as set by the adapters' getView.
        People people = ((PeopleViewHolder2)view.getTag()).person;
        StringBuilder stringbuilder = (new StringBuilder("SearchPeopleActivity result list item clicked [")).append(people.getName()).append("]");
        Intent intent = new Intent(activity, com.nortavel.nssgg.act.ProfileActivity.class);
        intent.putExtra("PEOPLE_ID", people.getPeopleId());
        intent.putExtra("SERVICE_TYPE", people.getServerType());
        activity.startActivity(intent);
    }

    final SearchPeopleActivity activity;
}
