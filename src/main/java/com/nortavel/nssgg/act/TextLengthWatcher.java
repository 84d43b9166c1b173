/*
 * Updates the description counter as the text changes, showing the length against a limit set by
 * service: 70 for service 4, 1024 for 8 and 255 for 16. Other service types leave the counter
 * unchanged.
 */
package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

final class TextLengthWatcher implements TextWatcher {

	TextLengthWatcher(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The length is read from descriptionInput, not from the passed sequence. For example, 12
		// characters on service 4 shows "12/70". Nothing here stops input going past the limit.
		if (uploaderActivity.serviceType == 4) {
			uploaderActivity.counterView
					.setText((new StringBuilder())
							.append(uploaderActivity.descriptionInput.getText()
									.toString().length()).append("/70")
							.toString());
			return;
		}
		if (uploaderActivity.serviceType == 8) {
			uploaderActivity.counterView
					.setText((new StringBuilder())
							.append(uploaderActivity.descriptionInput.getText()
									.toString().length()).append("/1024")
							.toString());
			return;
		}
		if (uploaderActivity.serviceType == 16)
			uploaderActivity.counterView
					.setText((new StringBuilder())
							.append(uploaderActivity.descriptionInput.getText()
									.toString().length()).append("/255")
							.toString());
	}

	final PhotoUploaderActivity uploaderActivity;
}
