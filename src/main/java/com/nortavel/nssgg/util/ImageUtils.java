package com.nortavel.nssgg.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

	/**
	 * Decodes the image file at a power-of-two sample size, the smallest that brings its longer
	 * side to maxSide or below.
	 */
	public static Bitmap decodeSampledBitmap(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
