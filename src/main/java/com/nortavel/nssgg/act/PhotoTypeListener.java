/*
 * Reacts to the user picking an upload type on the photo uploader screen. If the account manager
 * already holds an account for that type, the code sets the title bar to the upload_to text plus
 * that type's label and icon. It also sets the description's length cap, counter and preview views
 * for the type. Without an account it starts LoginActivity for a result with request code 500. In
 * both cases an open progress dialog is dismissed at the end.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.nortavel.nssgg.ui.OnTypeSelectedListener;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.ImageUtils;
import com.nortavel.social.R;

import java.io.File;

final class PhotoTypeListener implements OnTypeSelectedListener {
	final PhotoUploaderActivity activity;


	PhotoTypeListener(PhotoUploaderActivity photoUploaderActivity) {
		activity = photoUploaderActivity;
	}

	@Override
	public final void onTypeSelected(int type) {
		String s;
		Drawable drawable;
		s = "";
		boolean flag = activity.accountManager.hasAccount(type);
		if(flag) {
			// serviceType is stored first because the branches below and getTypeIconRes read it
			// from the activity, not from the argument.
			activity.serviceType = type;
			String s2 = activity.resources.getString(R.string.upload_to);
			TextView textview = (TextView)activity.findViewById(R.id.title_bar_text);
			textview.setText(s2);
			s = "";
			if(activity.serviceType == 1)
			{
				s = activity.resources.getString(R.string.settings_page_facebook);
				// Type 1 decodes the picked image into sourceBitmap, scaled to a 296 by 220 dp box
				// converted to pixels, so the detector has a bitmap to read.
				activity.sourceBitmap = ImageUtils.decodeScaledBitmap(activity.dataPath, DisplayUtils.dpToPx(296.0F), DisplayUtils.dpToPx(220.0F));
				File file = new File("/system/lib/libOlaCameraJNI.so");
				boolean flag1 = file.exists();
				// Detection runs only when the native library file at that fixed path exists.
				// Class-loading, initializer and native-link errors are caught, so a missing or
				// broken engine only skips the header step.
				if(flag1)
				{
					try {
						com.evtanor.engine.EngineProcessor oladetfactoryimpl = new com.evtanor.engine.EngineProcessor();
						com.evtanor.engine.FaceDetector detector = new com.evtanor.engine.FaceDetector();
						com.evtanor.data.FaceDetectionResult imgtype = new com.evtanor.data.FaceDetectionResult();
						oladetfactoryimpl.releaseAll();
						oladetfactoryimpl.addEngine(detector);
						int j = detector.detect(activity.sourceBitmap, imgtype);
						// A detect result of 0 counts as success. The face count used is the
						// smaller of faceRects.length and faceCount, and showHeaderRunnable is
						// posted to the UI thread only when that count is at least one.
						if(j == 0) {
							int i = imgtype.faceRects.length;
							int k = imgtype.faceCount;
							int l = Math.min(i, k);
							if(l > 0)
								activity.runOnUiThread(activity.showHeaderRunnable);
						}
						oladetfactoryimpl.stop();
					}
					catch (NoClassDefFoundError nodeffound)
					{
						String s1 = (new StringBuilder()).append("NoClassDefFoundError:").append(nodeffound).toString();
					}
					catch (ExceptionInInitializerError exceptionininitializererror) {
						String s4 = (new StringBuilder()).append("ExceptionInInitializerError:").append(exceptionininitializererror).toString();
					} catch(UnsatisfiedLinkError unsatisfiedlinkerror) {
					}
				}
				// For type 1 these four views are shown whatever the detection outcome.
				activity.headerView.setVisibility(View.VISIBLE);
				activity.uploadButton.setVisibility(View.VISIBLE);
				activity.previewImage.setVisibility(View.VISIBLE);
				activity.previewCaption.setVisibility(View.VISIBLE);
			} else
			if(activity.serviceType == 2)
			{
				// Type 2 changes only the label. The length filter, counter and view visibility
				// keep whatever an earlier selection set.
				s = activity.resources.getString(R.string.settings_page_twitter);
			} else
			if(activity.serviceType == 4)
			{
				s = activity.resources.getString(R.string.settings_page_plurk);
				// Type 4 caps the description at 70 characters and shows the current length
				// against the cap, so 12 typed characters read "12/70". It also hides the header,
				// upload button and preview.
				InputFilter ainputfilter1[] = new InputFilter[1];
				ainputfilter1[0] = new android.text.InputFilter.LengthFilter(70);
				activity.descriptionInput.setFilters(ainputfilter1);
				activity.descriptionInput.addTextChangedListener(activity.textWatcher);
				Editable editable1 = activity.descriptionInput.getText();
				int i1 = editable1.toString().length();
				String s6 = (new StringBuilder()).append(i1).append("/70").toString();
				activity.counterView.setText(s6);
				activity.headerView.setVisibility(View.GONE);
				activity.uploadButton.setVisibility(View.GONE);
				activity.previewImage.setVisibility(View.GONE);
				activity.previewCaption.setVisibility(View.GONE);
			} else
			if(activity.serviceType == 16)
			{
				s = activity.resources.getString(R.string.settings_page_flickr);
				// Type 16 uses a 255-character cap and makes the header, button and preview
				// visible again, undoing what type 4 hid.
				InputFilter ainputfilter2[] = new InputFilter[1];
				ainputfilter2[0] = new android.text.InputFilter.LengthFilter(255);
				activity.descriptionInput.setFilters(ainputfilter2);
				activity.descriptionInput.addTextChangedListener(activity.textWatcher);
				Editable editable2 = activity.descriptionInput.getText();
				int j2 = editable2.toString().length();
				String s7 = (new StringBuilder()).append(j2).append("/255").toString();
				activity.counterView.setText(s7);
				activity.headerView.setVisibility(View.VISIBLE);
				activity.uploadButton.setVisibility(View.VISIBLE);
				activity.previewImage.setVisibility(View.VISIBLE);
				activity.previewCaption.setVisibility(View.VISIBLE);
			} else
			if(activity.serviceType == 8)
			{
				// Type 8 uses the same label string as type 16 and a 1024-character cap. It leaves
				// the header and preview visibility as the previous selection left them.
				s = activity.resources.getString(R.string.settings_page_flickr);
				InputFilter ainputfilter[] = new InputFilter[1];
				ainputfilter[0] = new android.text.InputFilter.LengthFilter(1024);
				activity.descriptionInput.setFilters(ainputfilter);
				activity.descriptionInput.addTextChangedListener(activity.textWatcher);
				Editable editable = activity.descriptionInput.getText();
				int i2 = editable.toString().length();
				String s5 = (new StringBuilder()).append(i2).append("/1024").toString();
				activity.counterView.setText(s5);
			}
			StringBuilder stringbuilder = new StringBuilder();
			String s3 = stringbuilder.append(s2).append(" ").append(s).toString();
			textview.setText(s3);
			Resources resources = activity.resources;
			// The icon gets explicit bounds because setCompoundDrawables draws nothing for a
			// drawable without bounds.
			int k1 = DisplayUtils.getTypeIconRes(activity.serviceType);
			Bitmap bitmap = BitmapFactory.decodeResource(resources, k1);
			BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
			drawable = bitmapdrawable;
			bitmapdrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			textview.setCompoundDrawables(null, null, drawable, null);
			textview.setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));
			// An unknown type leaves the label empty, so the title reads the upload_to text
			// followed by a space.
			activity.sourceLabel.setText(s);
		}
		else
		{
			// The type is stored before login starts, so serviceType holds the choice while
			// LoginActivity is open.
			activity.serviceType = type;
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 500);
		}
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();
	}
}
