/*
 * Runs the picker's name filter on every edit of the search box, and only afterTextChanged acts.
 * It reads the whole field rather than the changed span, and the filter always starts from the
 * full friend list.
 */
package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
	final FriendPickerActivity activity;
	
	SearchTextWatcher(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		String text = this.activity.searchEdit.getText().toString();
		this.activity.nameFilter.filter(text);
	}
}
