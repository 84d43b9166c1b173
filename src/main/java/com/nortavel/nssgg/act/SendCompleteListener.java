package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

/**
 * Handles the final send result.
 */
final class SendCompleteListener implements ResultCallback {

    SendCompleteListener(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onResult(int requestCode, int total, int errorCode)
    {
        String s = (new StringBuilder("Send message complete [")).append(requestCode).append(", ").append(total).append(", ").append(errorCode).append("]").toString();
        activity.dismissProgress();
        // Success is judged by the third argument, the error code. On success other
        // screens are told to refresh and the draft's thread is refreshed before the activity
        // closes.
        if(errorCode >= 0)
        {
            activity.runOnUiThread(activity.sentToastTask);
            Intent intent = new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED");
            activity.sendBroadcast(intent);
            if(activity.draftThread != null)
            {
                int l = activity.accountManager.refreshThread(0, activity.draftThread.getServiceType(), activity.draftThread.getThreadId(), null);
                if(l < 0)
                    activity.errorHandler.handleResult(l);
            }
            activity.finish();
        } else
        {
            // On failure the activity stays open so the message is not lost.
            activity.errorHandler.handleResult(errorCode);
        }
    }

    final SendMessageActivity activity;
}
