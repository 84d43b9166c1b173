/*
 * Runs on the service's handler when the upload thread ends with at least one failed item. It
 * shows the failure text with a full bar, a sound and a new timestamp. Like the completion
 * notifier, it makes the entry dismissible and, under the same settings check, adds a delete
 * intent that makes the service cancel the entry and stop.
 */
package com.nortavel.nssgg.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;

import com.nortavel.social.R;

final class FailureNotifier implements Runnable{
    
    final UploadPhotoService service;
    
    FailureNotifier(UploadPhotoService service) {
        this.service = service;
    }
    
    public final void run() {
        service.progressView.setTextViewText(R.id.progress_status, service.resources.getString(R.string.notice_upload_fail));
        service.progressView.setInt(R.id.progress_bar, "setProgress", 100);
        service.notification.defaults = Notification.DEFAULT_SOUND;
        service.notification.when = System.currentTimeMillis();
        service.notification.flags = service.notification.flags & ~Notification.FLAG_NO_CLEAR;
        if(Settings.System.getInt(service.getContentResolver(), "ACER_UI", -1) == 0) {
            Intent i = new Intent(UploadPhotoService.ACTION_CANCEL_NOTIFICATION);
            service.notification.deleteIntent = PendingIntent.getService(
                service, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        service.notificationManager.notify(UploadPhotoService.NOTIFICATION_ID, service.notification);
        }
}
