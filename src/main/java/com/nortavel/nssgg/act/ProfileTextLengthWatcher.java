package com.nortavel.nssgg.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The {@link TextWatcher} tracks the length of the input string in the send
 * message box.
 */
final class ProfileTextLengthWatcher implements TextWatcher {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileTextLengthWatcher(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing to do.
    } /* afterTextChanged */

    /**
     * {@inheritDoc}
     */
    @Override
    public final void beforeTextChanged(
            CharSequence s, int start, int count, int after) {
        // Nothing to do.
    } /* beforeTextChanged */

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	String chars = s.toString();
    	// Shows the length against a limit of 1000, e.g. "1005/1000", even when over the limit.
    	activity.charCountText.setText(chars.length() + "/1000"); //$NON-NLS-1$
    	// The null test comes after s.toString(), so a null s would already have thrown. Empty
    	// text disables send.
    	if (s == null || chars.equals("")) { //$NON-NLS-1$
    		activity.sendButton.setEnabled(false);
    	} else if (chars.length() > 1000) {
    		activity.charCountText.setTextColor(0xFFFF0000);
    		activity.sendButton.setEnabled(false);
    	} else {
    		activity.charCountText.setTextColor(0xFFFFFFFF);
    		activity.sendButton.setEnabled(true);
    	}
    } /* onTextChanged */
} /* ProfileTextLengthWatcher */
