package com.nortavel.nssgg.util;

import android.content.Context;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.IOException;

public final class ImageUtils {

	/**
	 * The file path behind a file: or content: Uri (the media store's data column), or null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Decodes the image file sampled down, by powers of two, to fit within width x height.
	 */
	public static Bitmap decodeScaledBitmap(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The scale that fits the bitmap, at its aspect ratio, within width x height.
	 */
	public static float computeScale(Bitmap bitmap, int width, int height) {
		return Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * A frame of the video behind the Uri, or null.
	 */
	public static Bitmap getVideoThumbnail(Context context, Uri uri) {
		String path = getPathFromUri(context, uri);
		return path == null ? null : ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	}

	/**
	 * Decodes the image file at a power-of-two sample size, the smallest that brings its longer
	 * side to maxSide or below.
	 */
	public static Bitmap decodeSampledBitmap(String path, int maxSide) {
		return decodeScaledBitmap(path, maxSide, maxSide);
	}

	/**
	 * A new bitmap holding the image scaled, at its aspect ratio, to fit within width x height.
	 */
	public static Bitmap scaleToFit(Bitmap source, int width, int height) {
		float scale = computeScale(source, width, height);
		Bitmap scaled = Bitmap.createBitmap(Math.max(1, Math.round(source.getWidth() * scale)),
				Math.max(1, Math.round(source.getHeight() * scale)), Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(source, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	/**
	 * The location in the image file's EXIF GPS tags, or null when it has none.
	 */
	public static GpsLocation readGpsLocation(String path) {
		try {
			float[] latLong = new float[2];
			if (new ExifInterface(path).getLatLong(latLong)) {
				GpsLocation location = new GpsLocation();
				location.latitude = latLong[0];
				location.longitude = latLong[1];
				return location;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
