package com.nortavel.nssgg.act;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the label and check views of one duration row so they are looked up once.
 */
final class DurationViewHolder {

	final SettingPageActivity activity;
	TextView label;
	ImageView check;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	DurationViewHolder(SettingPageActivity activity) {
		this.activity = activity;
	}

}
