/*
 * Carries the title and subtitle text of a list row, plus an ImageView reference, through plain
 * accessors. Title and subtitle start as null until their setters are called.
 */
package com.nortavel.nssgg.data;

import android.widget.ImageView;

public final class ListRowHolder {
	private String title;
	private String subtitle;
	private ImageView imageView;

	public final ImageView getImageView() {
		return this.imageView;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}
}
