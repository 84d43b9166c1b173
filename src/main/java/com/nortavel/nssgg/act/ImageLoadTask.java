/*
 * Turns the next pending shared URI into a bitmap for the uploader screen. It first resolves the
 * URI to a file path by scheme. For pictures (dataType 1000) it then checks GPS data, decodes a
 * sampled bitmap, may store a copy and may run face detection; for videos (1001) it takes a
 * thumbnail. UI changes go through runOnUiThread with the Show and Hide runnables, which reach the
 * activity through this task's uploaderActivity field. The run ends either by finishing the
 * activity after feedback or by posting ShowImageRunnable.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.ImageUtils;

import java.io.File;

final class ImageLoadTask implements Runnable {

	ImageLoadTask(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void run() {
		// Takes the first pending URI out of the list; the list must not be empty, or remove(0)
		// throws.
		Uri uri = (Uri) uploaderActivity.pendingUris.remove(0);
		if (uri != null) {
			String s = uri.getScheme();
			String schemeMessage = (new StringBuilder()).append("To upload URI scheme: ")
					.append(s).toString();
			// Content URIs are resolved to a file path through ImageUtils, and file URIs use their
			// path directly.
			if (s.equals("content")) {
				uploaderActivity.dataPath = ImageUtils.getPathFromUri(
						uploaderActivity, uri);
			} else if (s.equals("file")) {
				uploaderActivity.dataPath = uri.getPath();
			} else if (s.equals("http") || s.equals("https")) {
				String s1 = uri.toString();
				if (s1 != null) {
					Bitmap bitmap = PhotoUploaderActivity.loadBitmapFromUrl(s1);
					if (bitmap != null
							&& PhotoUploaderActivity
									.saveBitmapAsJpeg(
											bitmap,
											"data/data/com.nortavel.nssgg/ImageCached/upload_temp.jpg"))
						uploaderActivity.dataPath = "data/data/com.nortavel.nssgg/ImageCached/upload_temp.jpg";
				}
			} else {
				String unknownMessage = (new StringBuilder())
						.append("The unknown scheme [").append(s).append("]")
						.toString();
			}

			// dataPath is not reset here, so an unknown scheme keeps any earlier path.
			if (uploaderActivity.dataPath != null) {
				String s2;
				// The GPS check resolves the URI again instead of using dataPath. When that path
				// is null, neither preview runnable is posted.
				if (uploaderActivity.dataType == 1000) {
					s2 = ImageUtils
							.getPathFromUri(uploaderActivity, uri);
					if (s2 != null) {
						if (ImageUtils.readGpsLocation(s2) != null) {
							PhotoUploaderActivity
									.markHasLocationInfo(uploaderActivity);
							uploaderActivity
									.runOnUiThread(new ShowPreviewRunnable(this));
						} else {
							uploaderActivity
									.runOnUiThread(new HidePreviewRunnable(this));
						}
					}

					if (uploaderActivity.dataPath != null) {
						// The bitmap is decoded sampled to thumbnailSize, so sourceBitmap is a
						// reduced copy rather than the full image.
						uploaderActivity.sourceBitmap = ImageUtils
								.decodeSampledBitmap(
										uploaderActivity.dataPath,
										uploaderActivity.thumbnailSize);
						String previewMessage = (new StringBuilder())
								.append("mPreviewBitmap [")
								.append(uploaderActivity.dataPath)
								.append("]").toString();
						// With fromFacebookShare, dataPath moves to a time-named copy of the preview,
						// not the source.
						if (uploaderActivity.fromFacebookShare) {
							StringBuilder stringbuilder = new StringBuilder();
							stringbuilder.append(
									"data/data/com.nortavel.nssgg/ImageCached/")
									.append(System.currentTimeMillis())
									.append(".jpg");
							PhotoUploaderActivity
									.saveBitmapAsJpeg(
											uploaderActivity.sourceBitmap,
											stringbuilder.toString());
							String storeMessage = (new StringBuilder()).append(
											"storeBitmapToDisk:").append(
											uploaderActivity.dataPath)
											.toString();
							uploaderActivity.dataPath = stringbuilder.toString();
						}
						// For service type 1 only, the scale fits the bitmap into a 296 by 220 dp
						// area, and face detection may follow.
						if (uploaderActivity.serviceType == 1) {
							uploaderActivity.scale = ImageUtils
									.computeScale(
											uploaderActivity.sourceBitmap,
											DisplayUtils
													.dpToPx(296F),
											DisplayUtils
													.dpToPx(220F));
							// face detection only runs where the native Evtanor library is installed
							if ((new File("/system/lib/libOlaCameraJNI.so"))
									.exists())
								try {
									com.evtanor.engine.EngineProcessor faceEngine = new com.evtanor.engine.EngineProcessor();
									com.evtanor.engine.FaceDetector faceDetector = new com.evtanor.engine.FaceDetector();
									com.evtanor.data.FaceDetectionResult faceResult = new com.evtanor.data.FaceDetectionResult();
									// Engines are released before the detector is added. The
									// header appears only when detect returns 0 and both the rect
									// count and faceCount are above zero; for example, faceCount 2
									// with an empty rect array gives min 0, so no header.
									faceEngine.releaseAll();
									faceEngine.addEngine(faceDetector);
									int detectResult = faceDetector.detect(
											uploaderActivity.sourceBitmap,
											faceResult);
									if (detectResult == 0 && Math.min(faceResult.faceRects.length, faceResult.faceCount) > 0)
										uploaderActivity
												.runOnUiThread(uploaderActivity.showHeaderRunnable);
									faceEngine.stop();
								} catch (NoClassDefFoundError noclassdeffounderror) {
									String errorMessage = (new StringBuilder())
													.append(
															"NoClassDefFoundError:")
													.append(noclassdeffounderror)
													.toString();
								} catch (ExceptionInInitializerError exceptioninitializererror) {
									String errorMessage = (new StringBuilder())
													.append(
															"ExceptionInInitializerError:")
													.append(exceptioninitializererror)
													.toString();
								} catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
								}
						}
					}
				} else if (uploaderActivity.dataType == 1001) {
					// For video, sourceBitmap is a thumbnail taken from the content URI rather
					// than a decoded file.
					uploaderActivity.sourceBitmap = ImageUtils
							.getVideoThumbnail(
									uploaderActivity.context, uri);
					uploaderActivity.runOnUiThread(new HidePreviewControlsRunnable(this));
				}
			}
		}
		// A null sourceBitmap here ends the activity after feedback; otherwise the bitmap is
		// handed to the UI thread for display.
		if (uploaderActivity.sourceBitmap == null) {
			uploaderActivity.callbackHandler.showFeedback();
			uploaderActivity.finish();
		} else {
			uploaderActivity
					.runOnUiThread(new ShowImageRunnable(this));
		}
	}

	final PhotoUploaderActivity uploaderActivity;
}
