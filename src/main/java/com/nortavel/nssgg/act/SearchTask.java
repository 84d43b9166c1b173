/*
 * Runs one search for SearchPeopleActivity based on searchType. Types 2 and 3 show the result
 * container and ask the account manager for people or pages matching the keyword. Type 1 hides the
 * container and filters the local friend list.
 */
package com.nortavel.nssgg.act;

import android.view.View;
import android.widget.LinearLayout;

final class SearchTask implements Runnable {

    SearchTask(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        activity = searchpeopleactivity;
    }

    public final void run()
    {
        String s = (new StringBuilder("Start search [")).append(activity.keyword).append("]").toString();
        // The request number wraps from 999 to 0, so it stays between 0 and 999. SearchListener
        // drops replies whose number differs.
        activity.searchRequestNumber++;
        if(activity.searchRequestNumber == 1000)
            activity.searchRequestNumber = 0;
        // A search type other than 1, 2 or 3 only advances the request number.
        switch(activity.searchType)
        {
        case 2: // '\002'
            activity.resultContainer.setVisibility(View.VISIBLE);
            activity.accountManager.searchPeople(activity.searchRequestNumber, activity.serviceType, activity.keyword, activity.resultListener);
            return;

        case 3: // '\003'
            activity.resultContainer.setVisibility(View.VISIBLE);
            activity.accountManager.searchPages(activity.searchRequestNumber, activity.serviceType, activity.keyword, activity.resultListener);
            return;

        // Filters by the keyword, or shows everyone when the keyword is null or empty, then
        // refreshes the view state.
        case 1: // '\001'
            activity.resultContainer.setVisibility(View.GONE);
            if(activity.keyword != null && activity.keyword.length() > 0)
            {
                activity.peopleAdapter.filter(activity.keyword);
            } else
            {
                activity.peopleAdapter.showAll();
            }
            activity.updateViewState();
            activity.resultList.setFastScrollEnabled(false);
            int k;
            // On each run the width alternates between -1 and one less than the list's current
            // width. Every run therefore sets new layout params, with fast scroll turned off
            // before and back on after.
            if(activity.resultList.getLayoutParams().width == -1)
                k = activity.resultList.getWidth() - 1;
            else
                k = -1;
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(k, -1);
            activity.resultList.setLayoutParams(layoutparams);
            activity.resultList.setFastScrollEnabled(true);
            return;
        }
    }

    final SearchPeopleActivity activity;
}
