package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

/**
 * Callback that reloads the profile image when an image is loaded.
 */
final class ProfileServiceStatusCallback extends IImageServiceCallbackStub {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileServiceStatusCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int status, String result) {
        // Any image result, success or not, makes the handler redraw the avatar.
        activity.handler.sendEmptyMessage(103);
    }
}
