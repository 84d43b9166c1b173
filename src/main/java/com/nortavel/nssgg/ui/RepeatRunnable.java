package com.nortavel.nssgg.ui;

/**
 * Calls notifyRepeat(false), then reposts itself while the button stays pressed.
 */
final class RepeatRunnable implements Runnable {

    final RepeatingImageButton button;

    RepeatRunnable(RepeatingImageButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.notifyRepeat(false);
        // The repeat stops as soon as the press ends, because no further post is made.
        if (button.isPressed()) {
            button.postDelayed(this, button.repeatInterval);
        }
    }
}
