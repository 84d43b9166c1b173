/*
 * Opens the new-message popup. Any popup still showing in friendAdapter is dismissed and dropped
 * first. Then an ActionMenu is built with the new-message title, searchFilterHelper as its list
 * and serviceTypeClickListener for item clicks, and it is stored in friendAdapter so later
 * handlers can close it.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;
import com.nortavel.nssgg.ui.ActionMenu;

final class NewThreadClickListener implements View.OnClickListener {

	NewThreadClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View view) {
		if(activity.friendAdapter != null && activity.friendAdapter.isShowing())
        {
        	activity.friendAdapter.dismiss();
        	activity.friendAdapter = null;
        }
        ActionMenu popup = new ActionMenu(activity, activity.resources.getString(R.string.message_dialog_new_message_title), null, activity.searchFilterHelper, activity.serviceTypeClickListener, null);
        activity.friendAdapter = popup;
        activity.friendAdapter.show();
	}

}
