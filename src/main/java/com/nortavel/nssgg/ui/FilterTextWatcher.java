/*
 * Runs the owner's filter with the full search text after every edit, while the other two
 * callbacks do nothing. It relies on the owner's filter being non-null, which holds because show
 * attaches this watcher only when a filter exists.
 */
package com.nortavel.nssgg.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class FilterTextWatcher implements TextWatcher {

    final FilterListDialog owner;

    FilterTextWatcher(FilterListDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String string = owner.searchInput.getText().toString();
        owner.filter.filter(string);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
    }
}
