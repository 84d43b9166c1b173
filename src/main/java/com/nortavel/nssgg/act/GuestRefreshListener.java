/*
 * None of the three arguments is read. The listener resets the current tab through prepareRefresh
 * and calls guestWorker.leaveGroupByUser for that tab, passing the event's service type and id.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * On any result, resets the current tab and requeries its friend guests by the tab's answer.
 */
final class GuestRefreshListener implements ResultCallback
{
	final GuestListPageActivity activity;
	
	GuestRefreshListener(GuestListPageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int ignored, int opId, int errorCode)
	{
		this.activity.prepareRefresh();
		String page = "Start refreshing friend guests, " + this.activity.currentTab;
		// The tab button's tag must be a String, or this cast fails.
		int outcome = this.activity.guestWorker.leaveGroupByUser(this.activity.currentTab, this.activity.event.getServiceType(), this.activity.event.getEid(), (String) this.activity.tabs[this.activity.currentTab].tabButton.getTag(), 1, this.activity.friendGuestCallback);
		// Only negative return values go to errorHandler; zero and positive values are not checked
		// here.
		if (outcome < 0)
			this.activity.errorHandler.handleResult(outcome);
	}
}
