/*
 * Closes the page-update screen by calling finish on its activity when the bound view is clicked.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class PageBackClickListener implements View.OnClickListener {

	PageBackClickListener(PageUpdateActivity pageUpdateActivity) {
		this.pageUpdateActivity = pageUpdateActivity;
	}

	@Override
	public final void onClick(View view) {
		this.pageUpdateActivity.finish();
	}

	final PageUpdateActivity pageUpdateActivity;
}
