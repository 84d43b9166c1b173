/*
 * On a popup row click, it reads the row's TypeViewHolder tag and opens SendMessageActivity with
 * that row's type as "serviceType". It then dismisses and drops the friendAdapter popup if it is
 * still showing. Every row view must carry a TypeViewHolder as its tag.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ReplyItemClickListener implements AdapterView.OnItemClickListener {

	ReplyItemClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		Intent replyIntent;
        TypeViewHolder viewHolder = (TypeViewHolder)view.getTag();
        replyIntent = new Intent(activity, SendMessageActivity.class);
        replyIntent.putExtra("serviceType", viewHolder.type);
        activity.startActivity(replyIntent);
        if(activity.friendAdapter != null && activity.friendAdapter.isShowing())
        {
            activity.friendAdapter.dismiss();
            activity.friendAdapter = null;
        }
	}

}
