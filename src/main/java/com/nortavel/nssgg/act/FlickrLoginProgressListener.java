/*
 * Turns progress reports into percent text on the login activity's progress indicator, and closes
 * the indicator once progress reaches 100.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.webservice.ProgressListener;

final class FlickrLoginProgressListener
implements ProgressListener
{
    final FlickrLoginActivity activity;

    FlickrLoginProgressListener(FlickrLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int progress)
    {
        // Reports that arrive while the indicator is not visible are ignored.
        if (this.activity.progressVisible)
        {
            // Any value of 100 or more dismisses the indicator instead of updating its text.
            if (progress < 100)
                this.activity.setProgressText(new StringBuilder(
                        String.valueOf(this.activity.progressPrefix))
                        .append(progress).append("%").toString());
            else
                this.activity.dismissProgress();
        }
    }

}
