/*
 * Builds the tagging result for the caller. For each slot, an empty text field clears the slot;
 * otherwise a new Tag takes the typed text and the face rectangle at the same index, keeping the
 * people id and name when a person was picked. The whole array, nulls included, goes out as the
 * TagFaces extra with RESULT_OK.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.data.Tag;

final class TagFacesSaveClickListener implements View.OnClickListener {

	final TagFacesActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	TagFacesSaveClickListener(TagFacesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		int lenthC = activity.tags.length;
		for (int i = 0; i < lenthC; i++) {
			String name = activity.tagEditTexts[i].getText().toString();
			if (name == null || name.equals(""))
				activity.tags[i] = null;
			else {
				Tag tag = new Tag();
				tag.setText(name);
				tag.setLeft((float) activity.faceFilter.faceRects[i].left);
				tag.setTop((float) activity.faceFilter.faceRects[i].top);
				// Width and height come from the rectangle edges, so left 40 and right 100 give a
				// width of 60.
				tag.setWidth(activity.faceFilter.faceRects[i].right - activity.faceFilter.faceRects[i].left);
				tag.setHeight(activity.faceFilter.faceRects[i].bottom - activity.faceFilter.faceRects[i].top);

				if (activity.tags[i] != null && activity.tags[i].getPeopleId() != null) {
					tag.setPeopleId(activity.tags[i].getPeopleId());
					tag.setPeopleName(activity.tags[i].getPeopleName());
				}

				activity.tags[i] = new Tag(tag);
			}
		}

		intent.putExtra("TagFaces", activity.tags);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
