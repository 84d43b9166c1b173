package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Runnable to hide the result container.
 */
final class SearchPeopleHideRunnable implements Runnable {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleHideRunnable(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Hides the whole result container; the list inside it keeps its contents.
        activity.resultContainer.setVisibility(View.GONE);
    }
} /* SearchPeopleHideRunnable */
