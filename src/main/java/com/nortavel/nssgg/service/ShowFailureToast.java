/*
 * Posted after each attempted upload. It shows a long toast naming lastUploadedPath and removes
 * the upload notification only when lastResult is negative.
 */
package com.nortavel.nssgg.service;

import android.widget.Toast;

final class ShowFailureToast implements Runnable{
    
    final UploadPhotoService service;
    
    ShowFailureToast(UploadPhotoService service) {
        this.service = service;
    }
    
    public final void run() {
        if(service.lastResult < 0) {
            Toast.makeText(service, service.failedPrefix + "\"" + service.lastUploadedPath + "\"",
                Toast.LENGTH_LONG).show();
            if(service.notificationManager != null)
            service.notificationManager.cancel(UploadPhotoService.NOTIFICATION_ID);
        }
    }
}
