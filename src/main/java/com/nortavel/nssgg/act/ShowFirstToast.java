package com.nortavel.nssgg.act;

import android.widget.Toast;

/**
 * Shows a short toast from a string resource.
 */
final class ShowFirstToast implements Runnable{
    final PageUpdateActivity activity;
    
    ShowFirstToast(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        Toast.makeText(activity, 2131230824, Toast.LENGTH_SHORT).show();
    }
}
