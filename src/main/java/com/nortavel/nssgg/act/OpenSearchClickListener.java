package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

/**
 * Listener to handle clicks on the search people button.
 */
final class OpenSearchClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    OpenSearchClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Starts the search screen through an implicit action, passing the current service, search
        // type and keyword as extras.
        intent.setAction("com.nortavel.nssgg.act.SearchPeopleActivity"); //$NON-NLS-1$
        intent.putExtra("SERVICE_TYPE", activity.serviceType); //$NON-NLS-1$
        intent.putExtra("SEARCH_PEOPLE_TYPE", activity.searchType); //$NON-NLS-1$
        intent.putExtra("SEARCH_PEOPLE_KEYWORD", activity.searchKeyword); //$NON-NLS-1$
        activity.startActivity(intent);
    }
}
