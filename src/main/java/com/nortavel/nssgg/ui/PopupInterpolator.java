package com.nortavel.nssgg.ui;

import android.view.animation.Interpolator;

/**
 * Easing of the quick-contact bar's slide-in: it runs a little past its end and settles back.
 */
final class PopupInterpolator implements Interpolator {
	final ActionPopup popup;

	PopupInterpolator(ActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public final float getInterpolation(float t) {
		t -= 1.0f;
		// Gives 0 at t = 0 and 1 at t = 1, with a peak of about 1.13 near t = 0.56.
		return t * t * (3.0f * t + 2.0f) + 1.0f;
	}
}
