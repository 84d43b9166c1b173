/*
 * Posted to the UI thread after the face bitmap loads; hides the progress bar and enables the
 * confirm button, so confirming is possible only once a bitmap exists.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class TagFacesLoadedRunnable implements Runnable {

	final ImageLoadRunnable parent;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent {@code Runnable} instance.
	 */
	TagFacesLoadedRunnable(ImageLoadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		this.parent.activity.progressBar.setVisibility(View.GONE);
		this.parent.activity.confirmButton.setEnabled(true);
	}
}
