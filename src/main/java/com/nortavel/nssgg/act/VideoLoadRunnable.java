/*
 * Starts playback by handing the activity, its web view, the video link and its cancel listener to
 * the activity's video player.
 */
package com.nortavel.nssgg.act;

final class VideoLoadRunnable implements Runnable {

	final VideoDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	VideoLoadRunnable(VideoDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.videoPlayer.playVideo(activity, activity.webView,
				activity.videoLink, activity.cancelListener);
	}
}
