package com.nortavel.nssgg.act;

/**
 * Runnable to clear the comment input.
 */
final class ClearSearchRunnable implements Runnable {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ClearSearchRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Execute the runnable.
     */
    @Override
    public final void run() {
        // Clears the text and drops focus, so the input returns to its empty, unfocused state.
        activity.commentInput.setText(""); //$NON-NLS-1$
        activity.commentInput.clearFocus();
    } /* run */
}
