/*
 * After face detection, shows one tag row per detected face and hides the rest. The count is the
 * smallest of the tag view count, the face rectangle count and faceCount, so 4 views, 10
 * rectangles and 3 faces give 3 rows. Visible rows get a pick listener and a text watcher for
 * their index, and tags is created at that size only if it is still null.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.Tag;

final class TagFieldsRunnable implements Runnable {

	final ImageDisplayRunnable parent;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent {@code Runnable} instance.
	 */
	TagFieldsRunnable(ImageDisplayRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		int count = Math.min(this.parent.parent.activity.tagViews.length,
				Math.min(this.parent.parent.activity.faceFilter.faceRects.length,
						this.parent.parent.activity.faceFilter.faceCount));

		if (this.parent.parent.activity.tags == null)
			this.parent.parent.activity.tags = new Tag[count];

		int length = this.parent.parent.activity.tagViews.length;
		for (int i = 0; i < length; i++)
			if (i < count) {
				this.parent.parent.activity.tagViews[i].setVisibility(View.VISIBLE);
				this.parent.parent.activity.tagButtons[i]
						.setOnClickListener(TagFacesActivity.access$000(this.parent.parent.activity, i));
				this.parent.parent.activity.tagEditTexts[i]
						.addTextChangedListener(TagFacesActivity.access$700(this.parent.parent.activity, i));
			} else
				this.parent.parent.activity.tagViews[i].setVisibility(View.GONE);
	}
}
