/*
 * Closes the playlist screen by finishing its activity when the view is clicked.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final LcPlaylistActivity activity;

    FinishClickListener(LcPlaylistActivity activity) {
        this.activity =activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
