/*
 * Stores each progress fraction in the service as a truncated percent, so 0.456 becomes 45. It
 * posts a notification refresh for every value except 100, which is left to the completion
 * notifier.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ProgressCallback;

final class UploadProgressListener implements ProgressCallback{
    
    final UploadPhotoService service;
    
    UploadProgressListener(UploadPhotoService service) {
        this.service = service;
    }
    
    @Override
    public final void onProgress(float f) { 
        service.progress = (int) (f * 100);
        String status = "Uploading progress: " + service.progress + "% " + service.uploadingText;
        if(service.progress != 100) {
            service.handler.post(service.updateNotificationTask);
        }
    }
}
