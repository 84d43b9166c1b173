package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

/**
 * Listener that starts the given intent on click.
 */
final class ProfileMessageClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    private final Intent intent;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     * @param intent The intent to start.
     */
    ProfileMessageClickListener(ProfileActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The same intent instance is started on every click.
        activity.startActivity(intent);
    }
}
