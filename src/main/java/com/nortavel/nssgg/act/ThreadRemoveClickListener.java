/*
 * Runs the confirmed delete for messageSyncHelper.thread. A draft goes to deleteDraft, and a
 * negative result goes to the error handler. Other threads go to deleteMessageThread with
 * deleteThreadCallback; a negative result is handled the same way, and otherwise the progress
 * dialog is shown until that callback answers. The confirm dialog is closed in every case.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.MessageThread;

final class ThreadRemoveClickListener implements View.OnClickListener {

	ThreadRemoveClickListener(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onClick(View v) 
	{
		MessageThread thread = activity.messageSyncHelper.thread;
        int result;
        if(thread.isDraft())
        {
            result = activity.accountManager.deleteDraft(thread.getThreadId(), thread.getServiceType());
            if(result < 0)
            {
                activity.errorHandler.handleResult(result);
            }
        }
        else
        {
            result = activity.accountManager.deleteMessageThread(thread.getServiceType(), thread.getThreadId(), activity.deleteThreadCallback);
            if(result < 0)
            {
                activity.errorHandler.handleResult(result);
            }
            else
            {
                MessageThreadPageActivity.showProgressDialog(activity);
            }
        }
        activity.confirmDialog.dismiss();
	}

}
