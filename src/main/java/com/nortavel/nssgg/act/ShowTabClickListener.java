/*
 * Switches the album screen to the phone tab. It shows phoneList, hides secondList, then refreshes
 * the header and the loading state.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;

final class ShowTabClickListener implements View.OnClickListener {

	ShowTabClickListener(AlbumManagementActivity albumManagementActivity) {
		this.albumActivity = albumManagementActivity;
	}

	@Override
	public final void onClick(View view) {
		albumActivity.phoneList.setVisibility(View.VISIBLE);
		albumActivity.secondList.setVisibility(View.GONE);
		albumActivity.updateHeader();
		// The phone tab is disabled and gets the focused background, so it takes no clicks while
		// selected; the second tab becomes clickable again.
		albumActivity.phoneTab.setEnabled(false);
		albumActivity.secondTab.setEnabled(true);
		albumActivity.phoneTab
				.setBackgroundResource(R.drawable.message_tab_focus);
		albumActivity.secondTab
				.setBackgroundResource(R.drawable.message_tab);
		albumActivity.updateLoadingState();
	}

	final AlbumManagementActivity albumActivity;

}
