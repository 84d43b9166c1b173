/*
 * Finishes the login activity whenever its dialog is cancelled, so backing out of the dialog also
 * leaves the screen.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class FlickrLoginCancelListener
implements android.content.DialogInterface.OnCancelListener
{
    final FlickrLoginActivity activity;

    FlickrLoginCancelListener(FlickrLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.activity.finish();
    }

}
