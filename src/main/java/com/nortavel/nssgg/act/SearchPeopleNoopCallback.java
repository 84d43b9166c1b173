package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * A {@link com.nortavel.social.ResultCallback} that ignores the result.
 */
final class SearchPeopleNoopCallback implements ResultCallback {
    /**
     * Kept for symmetry with the other callbacks; onResult does nothing at all.
     */
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleNoopCallback(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int type, int which, int result) {
    }
} /* SearchPeopleNoopCallback */
