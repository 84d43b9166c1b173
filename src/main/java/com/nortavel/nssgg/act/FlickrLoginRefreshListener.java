/*
 * Final step of the login flow. When the people refresh completes, it reports any error, closes
 * the progress, announces the account change and finishes the login activity.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class FlickrLoginRefreshListener
implements ResultCallback
{
    final FlickrLoginActivity activity;

    FlickrLoginRefreshListener(FlickrLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        String logStr = new StringBuilder(
                "FlickrLoginActivity refresh people complete [").append(
                callbackId).append(", ").append(resultSpace).append(
        ", ").append(resultCode).append("]").toString();
        // A failed refresh is only reported here. The broadcast and the finish below run for every
        // result code, negative ones included.
        if (resultCode < 0)
            this.activity.errorHandler.handleResult(resultCode);
        this.activity.dismissProgress();
        this.activity.sendBroadcast(new Intent(
                "com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"));
        this.activity.finish();
    }

}
