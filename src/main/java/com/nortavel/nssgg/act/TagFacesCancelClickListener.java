package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Closes the tagging screen with no result set.
 */
final class TagFacesCancelClickListener implements View.OnClickListener {

	final TagFacesActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	TagFacesCancelClickListener(TagFacesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
