package com.nortavel.nssgg.act;

import android.widget.Toast;

/**
 * Shows a short toast from a different string resource.
 */
final class ShowSecondToast implements Runnable{
    final PageUpdateActivity activity;
    
    ShowSecondToast(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        Toast.makeText(activity, 2131230823, 
                Toast.LENGTH_SHORT).show();
    }
}
