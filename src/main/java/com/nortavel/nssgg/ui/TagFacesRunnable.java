/*
 * Dismisses the tag popup and clears the face selection; TagFacesClickListener posts it after a
 * tap.
 */
package com.nortavel.nssgg.ui;

final class TagFacesRunnable implements Runnable {

	final TagFacesImageView view;

    TagFacesRunnable(TagFacesImageView imageView) {
        view = imageView;
    }

    @Override
    public final void run() {
        view.tagPopup.dismiss();
        view.resetSelection();
    }
}
