package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

/**
 * Callback when image loaded.
 */
final class ProfileListRefreshCallback extends IImageServiceCallbackStub {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileListRefreshCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int status, String result) {
        // Any image result triggers message 107, which redraws the album list.
        activity.handler.sendEmptyMessage(107);
    } /* onResult */
} /* ProfileListRefreshCallback */
