/*
 * Passes the search field's full text to SearchPeopleActivity.onKeywordChanged after each edit;
 * nothing is done before or during the change.
 */
package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher3 implements TextWatcher {

    SearchTextWatcher3(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        activity = searchpeopleactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        SearchPeopleActivity.onKeywordChanged(activity, editable.toString());
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final SearchPeopleActivity activity;
}
