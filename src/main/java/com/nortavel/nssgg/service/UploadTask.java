package com.nortavel.nssgg.service;

import com.nortavel.nssgg.data.Tag;

import java.util.ArrayList;

/**
 * One upload request in UploadPhotoService.pendingUploads, filled from the intent's extras.
 */
final class UploadTask {
    String filePath;
    String title;
    String description;
    String albumId;
    String albumName;
    String albumLocation;
    String albumDescription;
    int serviceType;
    int dataType; // 1000: photo, 1001: video
    boolean hasLocationInfo;
    boolean fromFacebookShare;
    /**
     * The constructor sets nothing, so every field keeps its Java default (null, 0, false) until
     * the caller fills it.
     */
    ArrayList<Tag> tags;

    // The arguments are those of the inner class this was: its outer service and an access marker.
    UploadTask(UploadPhotoService service, byte unused) {
    }
}
