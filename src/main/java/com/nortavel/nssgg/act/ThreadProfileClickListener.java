/*
 * On a click, it takes the thread from the view's MessageThreadViewHolder2 tag and passes the
 * view, the snippet author's id and the service type to messageThreadLoader.show.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.MessageThread;

final class ThreadProfileClickListener implements View.OnClickListener {

	ThreadProfileClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View view) 
	{
		MessageThread thread = ((MessageThreadViewHolder2)view.getTag()).thread;
        activity.messageThreadLoader.show(view, thread.getSnippetAuthorId(), thread.getServiceType());
	}

}
