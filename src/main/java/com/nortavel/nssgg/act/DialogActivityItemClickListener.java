/*
 * Turns a tap on the media action sheet into a picker or capture intent. The tapped position
 * chooses pick photo, take photo, pick video or record video, and that same position is passed as
 * the request code. For a photo capture it first builds a timestamped .jpg Uri, which is stored on
 * the activity. The sheet is then dismissed if it is showing.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

import java.io.File;

final class DialogActivityItemClickListener implements
		AdapterView.OnItemClickListener {
	final DialogActivity activity;

	DialogActivityItemClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int type,
			long id) {
		// Positions follow the label order in DialogOptionsAdapter: 0 and 2 pick an existing photo
		// or video, 1 and 3 capture. Any other position starts nothing but still dismisses the
		// sheet.
		if (type == 0) {
			Intent intent1 = new Intent("android.intent.action.GET_CONTENT");
			intent1.addCategory("android.intent.category.OPENABLE");
			intent1.setType("image/*");
			this.activity.startActivityForResult(Intent.createChooser(intent1,
					this.activity.getString(R.string.choose_photo_via)), type);
		} else if (type == 1) {
			Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE",
					null);
			// The output extra tells the camera where to write the photo. getImageTempFile also
			// stores this same Uri in activity.cameraUri.
			intent2.putExtra("output", getImageTempFile(DialogActivity.cameraDirectory));
			this.activity.startActivityForResult(intent2, type);
		} else if (type == 2) {
			Intent intent3 = new Intent("android.intent.action.GET_CONTENT");
			intent3.addCategory("android.intent.category.OPENABLE");
			intent3.setType("video/*");
			this.activity.startActivityForResult(Intent.createChooser(intent3,
					this.activity.getString(R.string.choose_video_via)), type);
		} else if (type == 3) {
			Intent intent4 = new Intent("android.media.action.VIDEO_CAPTURE",
					null);
			// A videoQuality of 0 asks the recorder for low quality.
			intent4.putExtra("android.intent.extra.videoQuality", 0);
			this.activity.startActivityForResult(intent4, type);
		}
		// The sheet is dismissed only when it exists and is showing, and clearActionMenu runs only
		// in that case.
		if ((this.activity.actionSheet != null)
				&& (this.activity.actionSheet.isShowing())) {
			this.activity.actionSheet.dismiss();
			DialogActivity.clearActionMenu(this.activity);
		}
	}
	/**
	 * Builds the capture target. It makes the directory if it is missing, names the file from the
	 * current time through DisplayUtils.formatFileTime plus .jpg, stores the Uri on the activity
	 * and returns it. The file itself is always placed in DialogActivity.cameraDirectory.
	 */
	private Uri getImageTempFile(String fileName) {
		Uri uri = null;
		File cameraFile = new File(fileName);
        if (!cameraFile.exists()) {
        	cameraFile.mkdirs();
		}
        
        String photoName = DisplayUtils.formatFileTime(System.currentTimeMillis());
        cameraFile = new File(DialogActivity.cameraDirectory, new StringBuilder(String.valueOf(photoName)).append(
              ".jpg").toString());
        uri = Uri.fromFile(cameraFile);
        String cameraTemp = uri.toString().replace("///", "/");
        this.activity.cameraUri = uri;
        return uri;
	}
}
