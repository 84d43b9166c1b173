/*
 * Shows a short toast with the friends-not-set error message, using the activity as context; it
 * must run on a thread with a Looper, such as the UI thread.
 */
package com.nortavel.nssgg.act;

import android.widget.Toast;

import com.nortavel.social.R;

final class ShowFirstToast implements Runnable{
    final PageUpdateActivity activity;
    
    ShowFirstToast(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        Toast.makeText(activity, R.string.friends_page_error_message_friends_not_set, Toast.LENGTH_SHORT).show();
    }
}
