/*
 * Adapts a fixed array of summary rows for a post list: two entries built from paired title and
 * summary string resources, each drawn in a reused sub_post row whose click goes to
 * iconClickListener. The constructor sets up the helpers around one context and SNS account, and
 * it fills resources and items, so it must finish before any other method runs. A Handler and a
 * single non-cancelable progress dialog give loading feedback; showProgress and dismissProgress
 * share the progressDialog field. Subclasses may replace iconClickListener after the constructor,
 * and rows inflated later use the new listener.
 */
package com.nortavel.nssgg.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.SummaryItem;
import com.nortavel.nssgg.util.NetworkChecker;

public class BasePostAdapter extends BaseAdapter 
{
	protected PostListView listView;

	/**
	 * Starts as an empty array so it is never null; initPlaceholders replaces it during
	 * construction.
	 */
	protected SummaryItem[] items = new SummaryItem[0];
	
	protected Context context;

	Resources resources;

	com.nortavel.social.SnsCallbackHandler cache;

	protected SnsApi account;
	
	NetworkChecker imageLoader;

	protected ContactQuickActions downloader;

	private com.nortavel.nssgg.actions.QuickActionHandler fileCache;
	
	private LayoutInflater inflater;

	HashSet selectedIds = new HashSet();
	private ArrayList itemList = new ArrayList();
	
    private MovementMethod movementMethod;

	private LinkClickListener loadCallback = new PostLinkClickHandler(this);

	Runnable refreshTask = new ChildTagRunnable(this);

	private com.nortavel.nssgg.service.IImageServiceCallback serviceListener = new ServiceCallbackHandler(this);

	private com.nortavel.social.ResultCallback listener = new CommentLikeListener(this);

	protected View.OnClickListener itemClickListener = new ItemClickListener2(this);


	private View.OnClickListener actionListener = new ActionClickListener(this);

	private View.OnClickListener imageListener = new ImageClickListener(this);

	private View.OnClickListener authorListener = new TextClickListener(this);

	protected View.OnClickListener iconClickListener = new LocationClickListener(this);


	private View.OnClickListener tagClickListener = new FooterClickListener(this);

	private View.OnClickListener linkListener = new RefreshClickListener(this);

	private View.OnClickListener editListener = new CommentClickListener(this);

	private Runnable reloadTask = new RefreshRunnable2(this);
	Handler handler;
	/** The progress dialog. */
	ProgressDialog progressDialog;
	/**
	 * When true, getCount reports Integer.MAX_VALUE and every position wraps modulo items.length
	 * so the rows repeat; an empty items array would then throw ArithmeticException.
	 */
	private boolean showInfinite;
	protected Group group;

	/**
	 * The standard constructor:
	 * 
	 * @param context
	 *            The application context.
	 * @param account
	 *            The (SNS) account for all posts.
	 */
	public BasePostAdapter(Context context, SnsApi account, PostListView listView)
	{
		// The Handler binds to the Looper of the thread running the constructor, so the adapter
		// must be built on a thread that has one, normally the UI thread.
		this.handler = new Handler();
		this.context = context;
		// Resources are read before initPlaceholders because it loads every title and summary
		// string through this field.
		this.resources = this.context.getResources();
		initPlaceholders();
		this.account = account;
		this.cache = new com.nortavel.social.SnsCallbackHandler(this.context);
		
		this.listView = listView;
		
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = new NetworkChecker(this.context);
		this.downloader = new ContactQuickActions(this.context, this.account);
		this.movementMethod = LinkMovementMethod.getInstance(); 
		this.fileCache = new com.nortavel.nssgg.actions.QuickActionHandler(this.context, this.account);
	}
	
	public static void pause()
	{
	}
	
	public static void resume()
	{
	}

	private void dismissProgress() {
		// If the progress dialog is showing, dismiss it
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			// Clearing the field makes the next showProgress build a fresh dialog instead of
			// reusing the dismissed one.
			this.progressDialog = null;
		}
	}

	void showProgress() {
		// Only show a new progress dialog when none is visible
		if (this.progressDialog == null || !this.progressDialog.isShowing()) {
			// A dialog that exists but is no longer showing is released before a new one takes its
			// place.
			dismissProgress();
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(this.resources.getString(R.string.loading_string));
			this.progressDialog.setIndeterminate(true);
			// The dialog is not cancelable, so it stays up until dismissProgress is called.
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}
	}

	private void initPlaceholders()
	{
		int[] titleRes = {
				R.string.message_title_notification, 
				R.string.message_title_request
		};
		int[] subtitleRes = {
				R.string.message_summary_notification,
				R.string.message_summary_request
		};
		// One summary slot per title, with the summary at the same index.
		this.items = new SummaryItem[titleRes.length];

		// Each item's id is its index, so the first entry gets id 0 and the second id 1, which
		// getItemId returns.
		for (int i = 0, length = this.items.length; i < length; i++) {
			this.items[i] = new SummaryItem(this.resources.getString(titleRes[i]),
					this.resources.getString(subtitleRes[i]), i);
		}
	}

	@Override
	public int getCount()
	{
		return this.showInfinite ? Integer.MAX_VALUE : this.items.length;
	}

	@Override
	public Object getItem(int postion)
	{
		// Example with two items and showInfinite set: position 5 maps to 5 % 2 = 1. Otherwise the
		// position must already be inside the array.
		postion = this.showInfinite ? (postion % this.items.length) : postion;
		return this.items[postion];
	}

	@Override
	public long getItemId(int position)
	{
		position = this.showInfinite ? (position % this.items.length) : position;
		return this.items[position].getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		position = this.showInfinite ? (position % this.items.length) : position;
		SummaryItem item = this.items[position];

		PostViewHolder holder;
		// A recycled view is reused only while it is still attached to a window; an absent or
		// detached view causes a fresh inflate.
		if (convertView != null
				&& convertView.getApplicationWindowToken() != null) {
			holder = (PostViewHolder) convertView.getTag();
		} 
		else
		{
			holder = new PostViewHolder();
			
			// The row is inflated without a parent. The click listener is bound only here, so
			// replacing iconClickListener affects rows created after the change.
			convertView = this.inflater.inflate(R.layout.sub_post, null);
			holder.rootView = convertView;
			
			holder.titleView = (TextView) convertView.findViewById(R.id.sub_post_title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.sub_post_summary);
			
			convertView.setOnClickListener(this.iconClickListener);
			convertView.setTag(holder);
		}
		
		// The item is reassigned on every bind so that a click on a reused row sees the item now
		// shown there.
		holder.item = item;
		holder.titleView.setText(this.items[position].getTitle());
		holder.summaryView.setText(this.items[position].getSummary());
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
