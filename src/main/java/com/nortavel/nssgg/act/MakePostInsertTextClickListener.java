/*
 * Inserts the clicked emoji tag's name into the post editor, closes the link fetcher's menu and
 * returns focus to the editor.
 */
package com.nortavel.nssgg.act;

import android.text.Editable;
import android.view.View;

import com.nortavel.nssgg.ui.EmojiTag;

final class MakePostInsertTextClickListener implements View.OnClickListener {

	final MakePostActivity activity;
	
	MakePostInsertTextClickListener(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {

		final EmojiTag tag = (EmojiTag)v.getTag();

		// Insert code to EditText
		final int selectionEnd = activity.contentEdit.getSelectionEnd();
		final int selectionStart = activity.contentEdit.getSelectionStart();
		final Editable content = activity.contentEdit.getText();
		// Selection start can exceed end after a backward selection, so min and max put them in
		// order. With no selection, both values are the cursor, and the name is inserted there.
		content.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), tag.name);

		activity.linkFetcher.dismissMenu();

		// Return focus to the editor
		activity.contentEdit.requestFocus();
	}

}
