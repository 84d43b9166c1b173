/*
 * Shows the dialog_media_play layout and hands play-button clicks to a MediaPlayClickListener
 * built with this activity.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nortavel.social.R;

public class MediaPlayDialogActivity extends Activity {

	private Button playButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_media_play);
		playButton = (Button) findViewById(R.id.btn_play);
		// The listener field is assigned when the activity is constructed, before onCreate runs,
		// so it is already set here.
		playButton.setOnClickListener(playClickListener);
	}

	View.OnClickListener playClickListener = new MediaPlayClickListener(this);
}
