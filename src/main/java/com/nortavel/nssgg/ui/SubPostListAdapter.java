package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nortavel.social.SnsApi;

public final class SubPostListAdapter extends BasePostAdapter {
	/**
	 * The click listener, do nothing.
	 */
	private View.OnClickListener clickListener = new EmptyPostClickListener(
			this);

	/**
	 * The standard constructor:
	 * 
	 * @param context
	 *            The application context
	 * @param account
	 *            The SNS account and data source.
	 */
	public SubPostListAdapter(Context context, SnsApi account,
			PostListView listView) {
		super(context, account, listView);

		// Replaces the inherited icon handler with one that does nothing, so tapping a row here
		// has no effect.
		this.iconClickListener = this.clickListener;
	}

	public static void dismissProgress() {
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.getTag();
		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
