package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnTypeSelectedListener;

/**
 * A selected service type opens the people search for that type and closes the account dialog.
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
