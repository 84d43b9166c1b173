package com.nortavel.nssgg.act;

/**
 * Runnable to refresh the UI after the person is loaded.
 */
final class RefreshPersonRunnable implements Runnable {
    final RefreshPersonCallback callback;

    /**
     * Constructor.
     * 
     * @param callback The owning callback.
     */
    RefreshPersonRunnable(RefreshPersonCallback callback) {
        this.callback = callback;
    }

    /**
     * Execute the runnable.
     */
    @Override
    public final void run() {
        // Runs on the handler thread. It fills the profile, reloads the albums from the service,
        // then updates the friend button.
        callback.activity.updateProfileInfo();
        callback.activity.albums = callback.activity.peopleService.getAlbums(
                callback.activity.peopleId,
                callback.activity.serviceType);
        callback.activity.updateFriendButton();
    } /* run */
} /* RefreshPersonRunnable */
