package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnTypeSelectedListener;

/**
 * A selected service type restarts the services and then refreshes the account dialog.
 */
final class MainPageGroupSelectListener implements OnTypeSelectedListener {

	final MainPageActivity activity;
	
	MainPageGroupSelectListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onTypeSelected(int type) {

		activity.serviceType = type;

		activity.openSearchPeople();

		activity.accountDialog.dismiss();
	}

}
