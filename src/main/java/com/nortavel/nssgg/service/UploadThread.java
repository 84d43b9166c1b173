/*
 * Uploads the queued items one at a time for UploadPhotoService, posting notifier Runnables to the
 * service's handler as it goes. For each head of pendingUploads it prepares a photo thumbnail,
 * checks the network and calls the client for the item's service type; for type 1, a success is
 * followed by face tags and a geotag. The item is removed only afterwards. Once the queue is empty
 * or the thread is interrupted, it marks itself interrupted, posts a completion or failure
 * notification, stops the service and clears its own reference.
 */
package com.nortavel.nssgg.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.util.GpsLocation;
import com.nortavel.nssgg.util.ImageUtils;

import java.io.File;

/**
 * Works through pendingUploads until the queue is empty or the thread is interrupted.
 */
final class UploadThread extends Thread {
    
    final UploadPhotoService service;
    
    UploadThread(UploadPhotoService service) {
        this.service = service;
    }
    
    public final void run() {
        UploadTask uploadData;
        
        // Reset on each pass; true only when a photo decoded or the item is a video.
        boolean doUploadTask;
        // Kept across the whole run: one failed item makes the final notification the failure one,
        // even if later items succeed.
        boolean uploadFailed;
        
        String msg;
        
        // Both Runnables run on the main thread; the toast shows statusText as it is when it runs.
        service.handler.post(service.updateNotificationTask);
        service.handler.post(service.showStatusToastTask);
        
        uploadFailed = false;    
        // Items queued while this loop runs are processed in the same run, provided they arrive
        // before the loop finds the queue empty.
        while(!service.pendingUploads.isEmpty()) {
            // The interrupt flag is checked only here, between items.
            if(this.isInterrupted()) {
                break;
            }
            
            // getFirst reads the head without removing it; removeFirst at the end of the pass
            // takes it off.
            uploadData = (UploadTask)service.pendingUploads.getFirst();
            
            // Any dataType other than 1000 or 1001 leaves doUploadTask false, so the item counts
            // as failed.
            int dataType = uploadData.dataType;
            doUploadTask = false;
            if(dataType == 1000) { // photo
                msg = "Upload photo: " + uploadData.filePath;
                msg += ", " + uploadData.hasLocationInfo; 
                
                // prepare image and set image view
                Bitmap tmpBitmap = ImageUtils.decodeSampledBitmap(uploadData.filePath, service.thumbnailSize);
                // A photo that cannot be decoded is not uploaded and the run is marked as failed.
                if(tmpBitmap == null) { 
                    // Bitmap load failed!
                }else {
                    service.thumbnail = ImageUtils.scaleToFit(tmpBitmap,
                    							  service.thumbnailSize, service.thumbnailSize);
                    tmpBitmap.recycle();
                    // This changes only progressView, so the new thumbnail appears at the next
                    // notification refresh.
                    service.progressView.setImageViewBitmap(R.id.v_image, service.thumbnail);
                }
                
                doUploadTask = tmpBitmap != null;
            }else if(dataType == 1001) { // video
                msg = "Upload video: " + uploadData.filePath;
                doUploadTask = true;
            }
            
            
            // With no network the item is not attempted and counts as failed; it is still removed
            // below, so it is not retried.
            if(doUploadTask && service.networkMonitor.isNetworkAvailable()) {
                // do the upload task for each service type (1: Facebook, 16: Flickr)
                int serviceType = uploadData.serviceType;
                
                if(serviceType == 1) {
                    if(dataType == 1000){
                    	
                    	// An album is created first only when the request names one but gives no
                    	// id. If creation returns a negative result, albumId stays null for the
                    	// upload.
                    	if(uploadData.albumId == null && uploadData.albumName != null){
                    		Album album =  new Album();
                    		album.setName(uploadData.albumName);
                    		album.setLocation(uploadData.albumLocation);
                    		album.setDescription(uploadData.albumDescription);
                    		
                            msg = "To create new album [" + uploadData.albumName + "]";
                            
                    		int result = service.snsService.createAlbum(album, null, null, 0);
                    		if(result >= 0)
                    			uploadData.albumId = album.getServerId();
                    	}
                    	
                    	 // currentPhoto's server id is read afterwards for face tags and the
                    	 // geotag, so it must hold the uploaded photo's id once this call returns.
                    	 service.lastResult = service.snsService.uploadPhoto(uploadData.filePath,
                    			 					 uploadData.title,
                    			 					 uploadData.description,
                    			 					 uploadData.albumId,
                    			 					 service.currentPhoto,
                    			 					 service.uploadListener);
                    }else if(dataType == 1001) {
                    	// The video result is stored in lastResult for the check below.
                    	service.lastResult = service.snsService.uploadVideo(uploadData.filePath, 
                    	                            uploadData.title,
                    	                            uploadData.description);
                    }
                }else if(serviceType == 16) {
                    if(dataType == 1000) {
                    	
                    	// For type 16 the new album is created together with the upload in one
                    	// call, and the broadcast below is sent whatever lastResult is.
                    	if(uploadData.albumId == null && uploadData.albumName != null){
                    		Album newAlbum = new Album();
                    		newAlbum.setName(uploadData.albumName);
                    		newAlbum.setDescription(uploadData.albumDescription);
                    		Photo newPhoto = new Photo();
                    		newPhoto.setName(uploadData.title);
                    		newPhoto.setDescription(uploadData.description);
                    		
                            msg = "Flickr upload with new album [" + uploadData.albumName + "]";
                    		
                    		service.lastResult = service.flickrService.addPhotoToAlbumWithProgress(
                    				newAlbum,
                    				newPhoto,
                    				uploadData.filePath, 
                    				20*1024,
                    				service.uploadListener
                    				);	
                    		
                    		// notify that a new album was created
                    		Intent firstIntent = new Intent("com.nortavel.nssgg.ACTION_NEW_ALBUM");
                            // The extra carries the album name's int hashCode, not the name
                            // itself, so receivers can only compare hashes.
                            firstIntent.putExtra("albumName",uploadData.albumName.hashCode());
                            service.sendBroadcast(firstIntent);
                    		

                    	}else{
                    		service.lastResult = service.flickrService.uploadPhoto(uploadData.filePath, 
                                            uploadData.title,
                                            uploadData.description, 
                                            uploadData.albumId, 
                                            service.currentPhoto, 
                                            service.uploadListener
                            );
                    	}
                        
                    }else if(dataType == 1001) { 
                    	Photo newPhoto;
                    	Album newAlbum;
                    	
                    	// Same new-album path as for photos, with the Photo marked as video,
                    	// followed by the same hash broadcast.
                    	if(uploadData.albumId == null && uploadData.albumName != null){
                    		newAlbum = new Album();
                    		newAlbum.setName(uploadData.albumName);
                    		newAlbum.setDescription(uploadData.albumDescription);
                    		newPhoto = new Photo();
                    		newPhoto.setName(uploadData.title);
                    		newPhoto.setDescription(uploadData.description);
                    		newPhoto.setIsVideo(true);
                    		
                    		msg = "Flickr upload with new album [" + uploadData.albumName + "]";
                    		service.lastResult = service.flickrService.addPhotoToAlbumUsingListener(
                    			newAlbum,
                    			newPhoto,
                    			uploadData.filePath, 
                                service.uploadListener
                    		);
                    		
                    		// notify that a new album was created
                    		Intent firstIntent = new Intent("com.nortavel.nssgg.ACTION_NEW_ALBUM");
                            firstIntent.putExtra("albumName",uploadData.albumName.hashCode());
                            service.sendBroadcast(firstIntent);
                    		
                    		
                    	}else {
                    		service.lastResult = service.flickrService.uploadVideo(uploadData.filePath,
                    				uploadData.title,
                    				uploadData.description,
                    				uploadData.albumId,
                                    service.currentPhoto,
                    				service.uploadListener);
                    	}
                    

                    }
                }
                
                // handle the upload result
                if(service.lastResult == 0) {
                    // upload face tags
                    if(serviceType == 1){
                    	// Face tags and the geotag are sent only for type 1 after a result of 0; a
                    	// failure in either only sets msg and does not mark the run failed.
                    	if(uploadData.tags.size() != 0){
                    		int tagResult = service.snsService.tagFaces(
                    				service.currentPhoto.getServerId(),	
                                    uploadData.tags
                            );
                            
                            if(tagResult != 0) {
                                msg = "UploadThread fail to upload image face tag ["
                                    + tagResult + "]";
                            }
                    	}
                    }
                    
                    // upload location info
                    if((serviceType == 1) && 
                        uploadData.hasLocationInfo) {
                        // The position is read from the file's own GPS data; a null location skips
                        // the geotag.
                        GpsLocation location = ImageUtils.readGpsLocation(uploadData.filePath);

                        if(location != null) {
                        	Bundle tagParams = new Bundle();
                        	// Formatted as "latitude,longitude" with Double.toString, for example
                        	// "25.03,121.56".
                        	String locationTag =  
                                new StringBuilder(Double.toString(location.latitude))
                                             .append(",")
                                             .append(Double.toString(location.longitude))
                                             .toString();
                        	
                        	tagParams.putString("geotag", locationTag);
                        	
                        	int  geotagResult = service.snsService.updatePhotoInfo(service.currentPhoto.getServerId(),
                                     						 tagParams);
                                      
                            if(geotagResult == 0) { 
                                msg = "UploadThread upload image location tag success [" + locationTag + "]";
                            } else { 
                                msg = "UploadThread fail to upload image location tag ["
                                    + geotagResult + "]";
                            } 
                        } 
                    } 
                }else {
                    msg = "UploadThread fail to upload image ["
                        + service.lastResult + "]";
                    // Any nonzero lastResult marks the run failed.
                    uploadFailed = true;
                }

                // Set before posting, because the toast Runnable reads it later on the main
                // thread.
                service.lastUploadedPath = uploadData.filePath;
                service.handler.post(service.showFailureToastTask);
            } else {
                uploadFailed = true;    // mark as failed so the user is notified
            }
            
            
            // Files from the share flow are deleted after the attempt, whether it succeeded or
            // not; the delete result only goes into msg.
            if(uploadData.fromFacebookShare){
                String thumbnailPath = uploadData.filePath;

                try{
                	File f = new File(thumbnailPath);
                    msg = "removeCacheFile:"+f.delete();
                }catch(Exception e){
                	msg = "removeCacheFile fail:"+e.toString();
                }
            }
            
            // Removing the item only now keeps it counted in the notification's queue size during
            // its upload.
            service.pendingUploads.removeFirst();
            // Refreshes the notification to show the shorter queue.
            service.handler.post(service.updateNotificationTask);
        }
        
        // show the final notification state and stop the service
        synchronized(service.lock) {
            // Interrupting itself inside lock lets onStartCommand, which checks isInterrupted
            // under the same monitor, see this thread as finished and start a new one.
            this.interrupt();
            
            if(uploadFailed) {
                service.handler.post(service.failureNotificationTask);
            } else {
                service.handler.post(service.completeNotificationTask);
            }
            
            // Stopping the service leaves the notification posted above in place until the user
            // dismisses it.
            service.stopSelf();
        }
        
        // Cleared so the next request starts a new thread even without the interrupt check.
        service.uploadThread = null;
    }
};
