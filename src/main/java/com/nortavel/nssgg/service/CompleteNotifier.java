/*
 * Runs on the service's handler when the upload thread ends its queue with no failed item. It
 * turns the shared notification into a finished state: a full bar, a sound and a fresh timestamp.
 * It then re-posts the same Notification under the same id, so the entry updates in place.
 */
package com.nortavel.nssgg.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;

import com.nortavel.social.R;

final class CompleteNotifier implements Runnable{
    
    final UploadPhotoService service;
    
    CompleteNotifier(UploadPhotoService service) {
        this.service = service;
    }
    
    public final void run() {
        service.progressView.setTextViewText(R.id.progress_status, "100% " + service.uploadingText);
        service.progressView.setInt(R.id.progress_bar, "setProgress", 100);
        service.notification.defaults = Notification.DEFAULT_SOUND;
        service.notification.when = System.currentTimeMillis();
        // Clearing FLAG_NO_CLEAR lets the user dismiss the entry; the progress notifier sets it
        // again while uploads run.
        service.notification.flags = service.notification.flags & ~Notification.FLAG_NO_CLEAR;
        // A delete intent is attached only when this system setting reads 0, with -1 returned when
        // it is absent. Dismissing the entry then sends ACTION_CANCEL_NOTIFICATION back to the
        // service, which cancels it and stops.
        if(Settings.System.getInt(service.getContentResolver(), "ACER_UI", -1) == 0) {
            Intent i = new Intent(UploadPhotoService.ACTION_CANCEL_NOTIFICATION);
            service.notification.deleteIntent = PendingIntent.getService(
                service, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        service.notificationManager.notify(UploadPhotoService.NOTIFICATION_ID, service.notification);
    }
}
