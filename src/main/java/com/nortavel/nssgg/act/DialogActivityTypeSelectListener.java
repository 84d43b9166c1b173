package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;

import com.nortavel.nssgg.ui.OnTypeSelectedListener;

/**
 * Returns the chosen service type to the caller under SERVICE_TYPE, with RESULT_OK.
 */
final class DialogActivityTypeSelectListener implements OnTypeSelectedListener {
	final DialogActivity activity;

	DialogActivityTypeSelectListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTypeSelected(int type) {
		Intent data = new Intent();
		data.putExtra("SERVICE_TYPE", type);
		this.activity.setResult(Activity.RESULT_OK, data);
		this.activity.finish();
	}

}
