/*
 * Renders activity.linkPreview into the post screen: the typed link, the title as a clickable
 * anchor, a preview image and the description. Everything is reset when the preview carries no
 * link. The link title goes into previewDescription and the description into previewTitle.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.text.Html;
import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;

import java.util.List;

final class MakePostPreviewRenderTask implements Runnable {

	final MakePostActivity activity;
	
	MakePostPreviewRenderTask(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {

		final String title = activity.linkPreview.getName();
		final String url = activity.linkPreview.getLink();
		final List<String> previewUrls = activity.linkPreview.getImageSources();
		final List<String> videoUrls = activity.linkPreview.getVideoSources();
		final String description = activity.linkPreview.getDescription();

		String previewUrl = null;

		// Update preview text urls
		if (activity.lastUrl != null) {
			activity.linkText.setVisibility(View.VISIBLE);
			activity.linkText.setText(activity.lastUrl);

			// Update character limit
			activity.updateCharacterLimit();
		}

		if (url != null) {

			activity.progressBar.setVisibility(View.GONE);
			activity.previewIcon.setVisibility(View.GONE);
			activity.previewContainer.setVisibility(View.VISIBLE);

			// Set link title
			if (title != null && title.length() > 0) {
				activity.previewDescription.setText(Html.fromHtml("<a href=\"" + url + "\">" + title + "</a>"));
				activity.previewDescription.setVisibility(View.VISIBLE);
			}

			// Video sources take priority when choosing the mode, but the picture itself comes
			// only from the first image source.
			List<String> urls;
			if (videoUrls != null && videoUrls.size() > 0) {
				urls = videoUrls;
			} else {
				urls = previewUrls;
			}

			// Example: one video source and no image sources give a non-empty list but a null
			// previewUrl, so both the image and the icon are hidden.
			if (urls != null && urls.size() > 0) {

				// Search for an image
				if (previewUrls != null && previewUrls.size() > 0) {
					previewUrl = previewUrls.get(0);
				}

				if (previewUrl != null) {
					// Load image for preview
					if (DisplayUtils.loadImageWithFallback(activity.serviceBinder, previewUrl, 0, activity.previewImage) == null) {
						// No image came back from the fallback loader, so the view is hidden and
						// the picture is requested through the bound image service. The answer
						// arrives on activity.imageCallback.
						activity.previewImage.setVisibility(View.GONE);
						activity.previewIcon.setVisibility(View.GONE);

						// Load image from web
						activity.pendingLink = null;
						try {
							activity.serviceBinder.payload.uploadPhoto("MakePostActivity", activity.serviceBinder.url, previewUrl, activity.imageCallback);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} else {
						activity.previewImage.setVisibility(View.VISIBLE);
					}

					// Identity comparison: this is true only when the video list was chosen above.
					// The film icon appears only if the image is visible, and tapping the image
					// then runs linkClickListener.
					if (urls == videoUrls) {
						// Show film icon
						if (activity.previewImage.getVisibility() == View.VISIBLE) {
							activity.previewIcon.setVisibility(View.VISIBLE);
						}

						activity.previewImage.setOnClickListener(activity.linkClickListener);
					} else {
						activity.previewIcon.setVisibility(View.GONE);

						// Reset click listener
						activity.previewImage.setOnClickListener(null);
					}
				} else {
					activity.previewImage.setVisibility(View.GONE);
					activity.previewIcon.setVisibility(View.GONE);
				}
			}

			// Set description
			if (description != null && description.length() > 0) {
				activity.previewTitle.setText(description);
				activity.previewTitle.setVisibility(View.VISIBLE);
			}

		} else {
			// Nothing got, reset UI
			activity.resetLinkPreview();
		}
	}
}
