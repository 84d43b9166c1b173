package com.nortavel.nssgg.act;

import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.ui.ActionMenu;

/**
 * Opens the action menu for the long-pressed thread. Any open menu in groupAdapter is dismissed
 * and dropped first. A new MessageThreadTabAdapter built for the thread is stored in
 * messageSyncHelper, where the action and remove listeners later read their thread. Returning true
 * consumes the long press.
 */
final class ThreadItemLongClickListener implements AdapterView.OnItemLongClickListener {

	ThreadItemLongClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
		String message = "MessageThreadPage list item long clicked [" + position + "]";
        MessageThread thread = (MessageThread)activity.threadAdapter.getItem(position);
        if(activity.groupAdapter != null && activity.groupAdapter.isShowing())
        {
            activity.groupAdapter.dismiss();
            activity.groupAdapter = null;
        }
        activity.messageSyncHelper = new MessageThreadTabAdapter(activity, activity, thread);
        ActionMenu popup = new ActionMenu(activity, thread.getSnippetAuthorName(), null, activity.messageSyncHelper, activity.threadActionClickListener, null);
        activity.groupAdapter = popup;
        activity.groupAdapter.show();
        return true;
	}

}
