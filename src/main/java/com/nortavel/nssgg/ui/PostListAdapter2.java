/*
 * Post adapter that installs its own item click listener and stores a list mode and search
 * settings. setSearch clears the inherited group, records the key and type, and then asks the list
 * to refresh.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.View;

import com.nortavel.social.SnsApi;

public final class PostListAdapter2 extends BasePostAdapter {

	private int listMode;
	private String searchKey;
	private int searchType;
	private View.OnClickListener clickListener = new PostClickListener(this);

	public PostListAdapter2(Context context, SnsApi api, int mode, PostListView listView) {
		super(context, api, listView);
		itemClickListener = clickListener;
		listMode = mode;
	}

	public final void setSearch(String key, int type) {
		group = null;
		searchKey = key;
		searchType = type;
		notifyDataSetChanged();
	}

}
