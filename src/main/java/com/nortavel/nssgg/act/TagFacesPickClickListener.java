/*
 * Opens the people-picking panel for one face position. Any panel still showing is dismissed first
 * so the old one is not left open, then a new TagFacesPanel is built from the activity's image
 * loader, service info and the value TagFacesActivity.access$900 gives for this position, stored
 * in tagPanel and shown.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.ui.TagFacesPanel;

final class TagFacesPickClickListener implements View.OnClickListener {

	final TagFacesActivity activity;
	private final int position;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 * @param position
	 *            The index of the tagged face.
	 */
	TagFacesPickClickListener(TagFacesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.tagPanel != null && this.activity.tagPanel.isShowing())
			this.activity.tagPanel.dismiss();

		this.activity.tagPanel = new TagFacesPanel(
				this.activity, this.activity.imageLoader,
				this.activity.serviceInfo, TagFacesActivity.access$900(this.activity, this.position));
		this.activity.tagPanel.show();
	}

}
