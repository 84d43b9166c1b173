/*
 * Redraws the shared upload notification while uploads run, on the service's handler. It reads the
 * queue length and the progress written by the upload thread and progress listener, and puts them
 * into the service's RemoteViews. It then makes the entry silent and non-clearable and re-notifies
 * under the fixed id, so the same entry updates in place.
 */
package com.nortavel.nssgg.service;

import android.app.Notification;
import android.provider.Settings;
import android.view.View;

import com.nortavel.social.R;

final class UpdateProgressNotifier implements Runnable{
    
    final UploadPhotoService service;
    
    UpdateProgressNotifier(UploadPhotoService service) {
        this.service = service;
    }
    
    public final void run() {
        int pLength = service.pendingUploads.size();
        String s;
        
        // pendingUploads still holds the item being uploaded, because the thread removes it only
        // after the attempt. With 3 entries, the title therefore reads "... (3 " followed by the
        // queued text.
        if(pLength > 0) 
            s = service.uploadTitle + "... (" + pLength + " " + service.queuedText + ")";
        else 
            s = service.uploadTitle + " " + service.uploadingText;
        service.progressView.setTextViewText(R.id.progress_title, s);
        service.progressView.setTextViewText(R.id.progress_status, service.progress + "% " + service.uploadingText);
        service.progressView.setInt(R.id.progress_bar, "setProgress", service.progress);
        // The cancel button shows only when this system setting reads 0, the same condition under
        // which the end notifiers add a delete intent.
        if(Settings.System.getInt(service.getContentResolver(), "ACER_UI", -1) == 0) {
        	service.progressView.setViewVisibility(R.id.progress_cancel, View.VISIBLE);
        }else{
        	service.progressView.setViewVisibility(R.id.progress_cancel, View.GONE);
        }
        // Sound is cleared so repeated progress updates are silent; the end notifiers switch it
        // back on.
        service.notification.defaults = service.notification.defaults & ~Notification.DEFAULT_SOUND;
        service.notification.when = System.currentTimeMillis();
        service.notification.flags |= Notification.FLAG_NO_CLEAR;
        service.notificationManager.notify(UploadPhotoService.NOTIFICATION_ID, service.notification);
    }
}
