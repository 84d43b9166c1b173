/*
 * Shows the service's statusText as a short toast; the upload thread posts it once when it starts.
 */
package com.nortavel.nssgg.service;

import android.widget.Toast;

final class ShowStatusToast implements Runnable{
    final UploadPhotoService service;
    
    ShowStatusToast(UploadPhotoService service) {
        this.service = service;
    }
    
    public final void run() {
        Toast.makeText(service, service.statusText, Toast.LENGTH_SHORT).show();
    }
}
