/*
 * Shows a short toast with the no-group-name error message, using the activity as context; it must
 * run on a thread with a Looper.
 */
package com.nortavel.nssgg.act;

import android.widget.Toast;

import com.nortavel.social.R;

final class ShowSecondToast implements Runnable{
    final PageUpdateActivity activity;
    
    ShowSecondToast(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        Toast.makeText(activity, R.string.friends_page_error_message_no_group_name, 
                Toast.LENGTH_SHORT).show();
    }
}
