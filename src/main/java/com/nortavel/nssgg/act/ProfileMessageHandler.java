/*
 * Runs the profile activity's UI updates by message code on the handler's thread, so the service
 * callbacks post a code instead of touching views themselves. Codes 101 to 103 refresh person data
 * and the avatar, 104 and 105 toggle the busy state, and 106 to 108 refresh the album and post
 * lists.
 */
package com.nortavel.nssgg.act;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

/**
 * The message handler of the profile activity.
 */
final class ProfileMessageHandler implements Handler.Callback {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    private ProfileMessageHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    ProfileMessageHandler(ProfileActivity activity, byte unused) {
        this(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Code 101 follows a change to the person: it queues 102 so the avatar is
                // reloaded, then redraws the profile info and friend button at once.
                activity.handler.sendEmptyMessage(102);
                activity.updateProfileInfo();
                activity.updateFriendButton();
                break;

            case 102:
                if (activity.people != null) {
                    String url = activity.people.getIcon();
                    if (url != null) {
                        Object image = DisplayUtils.loadImageWithFallback(
                                activity.imageServiceHolder, url,
                                R.drawable.defaultcontacts, activity.menuButton);
                        // When no image comes back, the image service is asked to fetch the URL,
                        // passing the holder's url, which ProfileServiceConnection sets to the
                        // activity class name.
                        if (image == null) {
                            try {
                                activity.imageServiceHolder.payload.uploadPhoto(
                                        "ProfileActivity", //$NON-NLS-1$
                                        activity.imageServiceHolder.url, url, activity.imageCallback);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case 103:
                if (activity.people != null) {
                    // Code 103 reloads the avatar without the fetch fallback;
                    // ProfileServiceStatusCallback sends it once the image service reports a
                    // result.
                    DisplayUtils.loadImageWithFallback(
                            activity.imageServiceHolder, activity.people.getIcon(),
                            R.drawable.defaultcontacts, activity.menuButton);
                }
                break;

            case 104:
                // refreshMenuItem can be null, so the check keeps codes 104 and 105 from failing;
                // the progress bar is toggled either way.
                if (activity.refreshMenuItem != null) {
                    activity.refreshMenuItem.setEnabled(false);
                }
                activity.progressBar.setVisibility(View.VISIBLE);
                break;

            case 105:
                if (activity.refreshMenuItem != null) {
                    activity.refreshMenuItem.setEnabled(true);
                }
                activity.progressBar.setVisibility(View.GONE);
                break;

            case 106:
                // Code 106 follows a new album list from ServiceRefreshCallback, so the list is
                // handed to the adapter before it is notified and reloaded.
                activity.albumAdapter.setAlbums(activity.albums);
                activity.albumAdapter.notifyDataSetChanged();
                activity.albumAdapter.reload();
                break;

            case 107:
                activity.albumAdapter.notifyDataSetChanged();
                break;

            case 108:
                activity.postAdapter.notifyDataSetChanged();
                activity.postList.setVisibility(View.VISIBLE);
                break;
        }

        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    } /* handleMessage */
} /* ProfileMessageHandler */
