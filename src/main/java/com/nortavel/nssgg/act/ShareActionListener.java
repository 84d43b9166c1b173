package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.LinkClickListener;
import com.nortavel.nssgg.util.UrlOpener;

/**
 * Listener to handle link click events.
 */
final class ShareActionListener implements LinkClickListener {
    /**
     * The adapter that owns this listener. Its activity is what opens the link.
     */
    final ProfileAdapter owner;
    
    /**
     * Constructor.
     * 
     * @param owner The owning adapter.
     */
    ShareActionListener(ProfileAdapter owner) {
        this.owner = owner;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLinkClick(int type, String linkData) {
        // Only link type 4 opens a URL, through the owning adapter's activity; every other type
        // falls through to the default branch and is ignored.
        switch (type) {
            case 4:
                UrlOpener.openUrl(owner.activity, linkData);
                break;
            default:
                break;
        }
    } /* onLinkClick */
} /* ShareActionListener */
