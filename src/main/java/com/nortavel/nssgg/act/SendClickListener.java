/*
 * Sends the composed subject and body to each receiver's people id through the account manager,
 * showing the progress indicator first.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.People;

import java.util.Arrays;

final class SendClickListener implements android.view.View.OnClickListener {

    SendClickListener(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onClick(View view)
    {
        int i;
        SendMessageActivity.showProgress(activity);
        Object aobj[] = activity.receiverContainer.getReceivers();
        // With no receivers, no message is sent.
        if(aobj != null && aobj.length > 0)
        {
            String as[] = new String[aobj.length];
            int j = as.length;
            i = 0;
            while(i < j) 
            {
                as[i] = ((People)aobj[i]).getPeopleId();
                i++;
            }
            // A negative return is an immediate error: the progress is dismissed and the code goes
            // to the error handler. Otherwise the ids are saved as recent receivers, and the
            // outcome arrives later through resultCallback.
            i = activity.accountManager.sendMessage(activity.serviceType, as, activity.subjectInput.getText().toString(), activity.bodyInput.getText().toString(), activity.resultCallback);
            if(i < 0)
            {
                activity.dismissProgress();
                activity.errorHandler.handleResult(i);
            } else
            {
                activity.accountManager.saveRecentReceivers(activity.serviceType, Arrays.asList(as));
            }
            return;
        } else
        {
            return;
        }
    }

    final SendMessageActivity activity;
}
