/*
 * Builds a themed dialog around a fast-scroll list whose rows come from a caller-supplied adapter,
 * with an optional search field that feeds a Filter. Construction only inflates and wires the
 * views. show() decides whether the search bar appears and sizes the window from the item count
 * and the screen orientation. DialogFilterWatcher reads the package-visible searchInput and filter
 * fields to pass each edited query to the filter. Callers keep the object and use cancel, dismiss,
 * setTitle and refreshList on it afterwards.
 */
package com.nortavel.nssgg.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public final class ActionMenu {
	
	private Dialog dialog;
	private FastScrollListView listView;
	private TextView titleView;
	private LayoutInflater inflater;
	private Context context;
	private WindowManager windowManager;
	private BaseAdapter adapter;
	
	private RelativeLayout rootView;
	private RelativeLayout searchBar;
	/**
	 * Package-visible rather than private because DialogFilterWatcher reads its text.
	 */
	EditText searchInput;
	private TextView hintView;
	private TextWatcher filterWatcher = new DialogFilterWatcher(this);
	
	/**
	 * May be null, in which case show() hides the search bar whatever the item count.
	 */
	Filter filter;
	
	/**
	 * This form turns fast scroll on and sets no cancel listener; the other form turns fast scroll
	 * off and takes one.
	 */
	public ActionMenu(Context contextValue, String title, Filter filterValue, BaseAdapter adapterValue, AdapterView.OnItemClickListener listenerValue) {
		setup(contextValue, title, filterValue, true, adapterValue, listenerValue, null);
	}
	
	public ActionMenu(Context contextValue, String title, Filter filterValue, BaseAdapter adapterValue, AdapterView.OnItemClickListener listenerValue, DialogInterface.OnCancelListener cancelValue) {
		setup(contextValue, title, filterValue, false, adapterValue, listenerValue, cancelValue);
	}
	
	private void setup(Context contextValue, String title, Filter filterValue, boolean enableFastScroll, BaseAdapter adapterValue, AdapterView.OnItemClickListener listenerValue, DialogInterface.OnCancelListener cancelValue) {
		filter = filterValue;
		context = contextValue;
		adapter = adapterValue;
		inflater = LayoutInflater.from(context);
		
		rootView = (RelativeLayout) inflater.inflate(R.layout.action_menu, null);
		searchBar = (RelativeLayout) rootView.findViewById(R.id.dialog_header);
		searchInput = (EditText) rootView.findViewById(R.id.dialog_search);
		hintView = (TextView) rootView.findViewById(R.id.dialog_hint);
		
		// Plain single-line text entry with keyboard suggestions turned off and Done as the action
		// key.
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		dialog = new Dialog(context, R.style.Theme_dialogbg_01);
		titleView = (TextView) rootView.findViewById(R.id.dialog_menu_heading);
		
		listView = (FastScrollListView) rootView.findViewById(R.id.dialog_menu_list);
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(enableFastScroll);
		listView.setOnItemClickListener(listenerValue);
		
		dialog.setOnCancelListener(cancelValue);
		
		titleView.setText(title);
		// Kept so show() can read the display size each time the dialog opens.
		windowManager = dialog.getWindow().getWindowManager();
	}
	
	public final void show() {
		// Refreshing first makes the count below reflect the adapter's current data.
		adapter.notifyDataSetChanged();
		int count = adapter.getCount();
		// Search appears only with at least three items and a non-null filter; for example, two
		// items or a null filter hide the bar.
		if (count > 2 && filter != null) {
			listView.setTextFilterEnabled(true);
			// Clearing the field before attaching the watcher starts each showing from an empty
			// query.
			searchInput.setText("");
			searchInput.addTextChangedListener(filterWatcher);
		} else {
			searchBar.setVisibility(View.GONE);
		}
		
		Display display = windowManager.getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		
		int maxItem = 6;
		// Landscape allows four rows before the height is capped, portrait allows six.
		if (width > height) {
			maxItem = 4;
		}
		
		int maxHeight = height - DisplayUtils.dpToPx(200);
		int maxWidht = DisplayUtils.dpToPx(270);
		
		ViewGroup.LayoutParams params = null;
		// Beyond the row limit the height is fixed at screen height minus 200dp. For example,
		// seven items in portrait get that fixed height, while five wrap their content. The width
		// is 270dp either way.
		if (count > maxItem) {
			params = new ViewGroup.LayoutParams(maxWidht, maxHeight);
		} else {
			params = new ViewGroup.LayoutParams(maxWidht, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialog.setContentView(rootView, params);
		
		dialog.show();
	}
	
	public final void setTitle(String title) {
		titleView.setText(title);
	}
	
	public final void cancel() {
		dialog.cancel();
	}
	
	public final void dismiss() {
		dialog.dismiss();
	}
	
	public final boolean isShowing() {
		return dialog.isShowing();
	}
	
	public final void refreshList() {
		listView.refreshFastScroll();
	}
}
