/*
 * Refreshes each visible page's post list after new data arrives, choosing the adapter type from
 * each page view's tag. When the activity isn't resumed, it only sets pendingPostsRefresh.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.R;
import com.nortavel.nssgg.ui.DefaultListAdapter;
import com.nortavel.nssgg.ui.NotificationListAdapter;
import com.nortavel.nssgg.ui.PageGroupHolder;
import com.nortavel.nssgg.ui.PagePostItemHolder;
import com.nortavel.nssgg.ui.PostListView;
import com.nortavel.nssgg.ui.SecondaryListAdapter;

final class MainPageRefreshViewsTask implements Runnable {

	final MainPageActivity activity;
	
	MainPageRefreshViewsTask(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {

		if (activity.resumed) {

			// Update current list view according to updated data set
			final int count = activity.pageListView.getChildCount();
			for (int i = 0; i < count; ++i) {
				final PostListView listView = (PostListView)activity.pageListView.getChildAt(i).findViewById(R.id.post_list_view);
				
				final Object tag = activity.pageListView.getChildAt(i).getTag();
				// A PageGroupHolder tag means a notification list and a PagePostItemHolder tag a
				// secondary list. Any other tag, including null, means a default list. Each cast
				// assumes the adapter matches that tag.
				if (tag instanceof PageGroupHolder) {
					final NotificationListAdapter adapter = (NotificationListAdapter)listView.getAdapter();
					adapter.notifyDataSetChanged();
				} else if (tag instanceof PagePostItemHolder) {
					final SecondaryListAdapter adapter = (SecondaryListAdapter)listView.getAdapter();
					adapter.notifyDataSetChanged();
				} else {
					final DefaultListAdapter adapter = (DefaultListAdapter)listView.getAdapter();
					adapter.notifyDataSetChanged();
				}
			}

			// The back menu state is updated only after all lists have been notified.
			activity.updateBackMenuState();
		} else {
			activity.pendingPostsRefresh = true;
		}
	}

}
