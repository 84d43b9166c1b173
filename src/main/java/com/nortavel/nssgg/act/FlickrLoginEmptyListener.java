/*
 * A result callback for the login activity that does nothing with any result id, space or code it
 * receives.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class FlickrLoginEmptyListener
implements ResultCallback
{
    final FlickrLoginActivity activity;

    FlickrLoginEmptyListener(FlickrLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {}
}
