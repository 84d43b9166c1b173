/*
 * Receives the add-account result and decides whether the login activity ends at once or waits for
 * a second result.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

/**
 * Handles the first step of login; on success it chains a people refresh that reports to
 * the activity callback.
 */
final class FlickrLoginAccountListener
implements ResultCallback
{
    final FlickrLoginActivity activity;

    FlickrLoginAccountListener(FlickrLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        String logStr = "Add account complete [" + callbackId + ", "
        + resultSpace + ", " + resultCode + "]";
        // A failed sign-in closes the progress and reports through the sign-in error path. It then
        // finishes without broadcasting an account change.
        if (resultCode < 0)
        {
            this.activity.dismissProgress();
            this.activity.errorHandler.handleSignInError(resultCode);
            this.activity.finish();
        }
        else
        {
            // resultCode is reused for the refresh status. When the refresh starts, nothing more
            // happens here, and its outcome arrives later through the activity's callback.
            resultCode = this.activity.loginService.refreshPeople(
                    0, 16,
                    this.activity.callback);
            // If the refresh cannot start even though the account was added, the account-changed
            // broadcast is still sent before finishing.
            if (resultCode < 0)
            {
                this.activity.dismissProgress();
                this.activity.errorHandler.handleResult(resultCode);
                this.activity.sendBroadcast(new Intent(
                        "com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"));
                this.activity.finish();
            }
        }
    }

}
