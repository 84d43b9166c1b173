/*
 * Refilters the friend list after every edit of the search box. The text is read from the box
 * itself rather than from the Editable passed in, and the other two callbacks do nothing.
 * Filter.filter does the matching on a worker thread and publishes the result back.
 */
package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

final class FriendSearchWatcher
implements TextWatcher
{
    final FriendManagementActivity activity;

    FriendSearchWatcher(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String text = this.activity.searchBox.getText().toString();
        this.activity.friendFilter.filter(text);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count)
    {}

}
