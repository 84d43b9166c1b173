package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.util.UrlOpener;

/**
 * Handles strings clicked inside a post list item.
 */
final class PostLinkClickHandler implements LinkClickListener {
    final BasePostAdapter owner;

    PostLinkClickHandler(BasePostAdapter adapter) {
        super();
        owner = adapter;
    }

    /**
     * Called when a string in the list item is clicked
     * 
     * @param i type of the clicked string: 1 user name, 2 hash tag, 4 web link
     * @param link String content of the clicked string
     */
    @Override
    public final void onLinkClick(int i, String link) {
    // Only types 1, 2 and 4 open a page; any other type does nothing.
    switch(i) {
    case 1:
	String twitter_name = link.replace("@", "");
	UrlOpener.openUrl(owner.context, "http://twitter.com/" + twitter_name);
	break;
    case 2:
	// The # character is sent as %23
	String twitter_tag = link.replace("#", "%23");
	UrlOpener.openUrl(owner.context, "http://search.twitter.com/search?q=" + twitter_tag);
	break;
    case 4:
	UrlOpener.openUrl(owner.context, link);
	break;
    default:
	String s = "BasePostAdapter non-type clicked string [" + link + "]";
	break;
	}
    }
}
