/*
 * Opens the clicked thread row. Only a draft whose thread id starts with "draft" goes to
 * SendMessageActivity with its service type and draft thread. Every other thread, including a
 * draft with a different id, opens MessagePageActivity for a result under request code 500775. The
 * thread is taken from threadAdapter by the clicked position.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.data.MessageThread;

final class ThreadItemClickListener implements AdapterView.OnItemClickListener {

	ThreadItemClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		String message = "MessageThreadPage list item clicked [" + position + "]";
        MessageThread thread = (MessageThread)activity.threadAdapter.getItem(position);
        String receipts = "receipts = " + thread.getRecipients();
        if(thread.isDraft() && thread.getThreadId().startsWith("draft"))
        {
            Intent detailsIntent = new Intent(activity, SendMessageActivity.class);
            detailsIntent.putExtra("serviceType", thread.getServiceType());
            detailsIntent.putExtra("draftMessageThread", thread);
            activity.startActivity(detailsIntent);
        } else
        {
            Intent detailsIntent = new Intent(activity, MessagePageActivity.class);
            detailsIntent.putExtra("extra_message_messageThead", thread);
            activity.startActivityForResult(detailsIntent, 500775);
        }
	}

}
