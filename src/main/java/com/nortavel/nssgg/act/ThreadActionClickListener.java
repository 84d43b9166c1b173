/*
 * Handles a row click in the per-thread action menu built on a long press. It acts on
 * messageSyncHelper.thread, so it relies on ThreadItemLongClickListener having set that helper for
 * the pressed thread. After any row, the menu is dismissed if it is still showing; groupAdapter
 * keeps its reference.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.data.MessageThread;

final class ThreadActionClickListener implements AdapterView.OnItemClickListener {

	ThreadActionClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		MessageThread thread = activity.messageSyncHelper.thread;
        // Menu rows are fixed by position: 0 opens the thread, 1 asks for delete confirmation and
        // 2 opens the snippet author's profile; any other position only closes the menu.
        switch(position)
        {
        case 2: // '\002'
            Intent profileIntent = new Intent(activity, ProfileActivity.class);
            profileIntent.putExtra("PEOPLE_ID", thread.getSnippetAuthorId());
            profileIntent.putExtra("SERVICE_TYPE", thread.getServiceType());
            activity.startActivity(profileIntent);
            break;
        case 0: // '\0'
            Intent detailsIntent;
            // Unlike a plain list click, isDraft alone decides here: a draft opens the composer
            // with its service type and the draft thread, and anything else opens the message
            // page.
            if(thread.isDraft())
            {
                detailsIntent = new Intent(activity, SendMessageActivity.class);
                detailsIntent.putExtra("serviceType", thread.getServiceType());
                detailsIntent.putExtra("draftMessageThread", thread);
            } else
            {
                detailsIntent = new Intent(activity, MessagePageActivity.class);
                detailsIntent.putExtra("extra_message_messageThead", thread);
            }
            activity.startActivity(detailsIntent);
            break;
        case 1: // '\001'
        	// The thread is not deleted here; the confirm dialog's buttons decide.
        	activity.confirmDialog.show();
            break;
        default:
        	break;
        }
        if(activity.groupAdapter != null && activity.groupAdapter.isShowing())
            activity.groupAdapter.dismiss();
	}

}
