/*
 * Finishes the add-friend activity whenever its dialog is cancelled, for example by the back key.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class FlickrAddFriendCancelListener
implements DialogInterface.OnCancelListener
{
    final FlickrAddFriendActivity activity;

    FlickrAddFriendCancelListener(FlickrAddFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.activity.finish();
    }

}
