/*
 * Runs on the UI thread once the face bitmap has loaded: scales it to fit 296 by 220 dp, shows the
 * scaled copy, then resets the face detector, registers the activity's face effects and runs
 * detection on the unscaled bitmap. Only when detection returns 0 are the found faces drawn with
 * the same scale and the tag fields queued.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;

import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.ImageUtils;

final class ImageDisplayRunnable implements Runnable {

	final ImageLoadRunnable parent;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent {@code Runnable} instance.
	 */
	ImageDisplayRunnable(ImageLoadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		float scale = ImageUtils.computeScale(
				this.parent.activity.faceBitmap,
				DisplayUtils.dpToPx(296.0F),
				DisplayUtils.dpToPx(220.0F));
		Bitmap resized = ImageUtils.scaleBitmap(
				this.parent.activity.faceBitmap, scale);
		this.parent.activity.faceImageView.setImageBitmap(resized);

		this.parent.activity.faceDetector.releaseAll();
		this.parent.activity.faceDetector.addEngine(this.parent.activity.faceEffects);
		int errorCode = this.parent.activity.faceEffects.detect(
				this.parent.activity.faceBitmap, this.parent.activity.faceFilter);
		if (errorCode == 0) {
			this.parent.activity.faceImageView.setTagFaces(
					this.parent.activity.faceFilter, scale, null);
			this.parent.activity.runOnUiThread(new TagFieldsRunnable(this));
		}
	}
}
