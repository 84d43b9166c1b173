/*
 * Shows a dialog with a title, a fast-scrolling list built from the caller's adapter, an optional
 * search bar and two buttons. The constructor inflates the layout and wires the listeners. show
 * refreshes the adapter, and the item count then decides whether the search bar appears and
 * whether the list height is capped. It then sets the content at a fixed width and shows the
 * dialog. Text typed in the search bar reaches the filter through FilterTextWatcher.
 * setClearVisible and hasText use the clear icon's drawable as the flag for whether a query is
 * present.
 */
package com.nortavel.nssgg.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public final class FilterListDialog {

	private Context context;
	private WindowManager windowManager;
	private LayoutInflater inflater;

	private RelativeLayout root;
	private Dialog dialog;

	private TextView titleView;
	private RelativeLayout searchBar;
	/**
	 * Package-visible so FilterTextWatcher can read the query text.
	 */
	EditText searchInput;
	private ImageView clearIcon;
	private FastScrollListView listView;
	private Button positiveButton;
	private Button negativeButton;

	private BaseAdapter adapter;
	/**
	 * Package-visible for FilterTextWatcher. When it is null, show keeps the search bar hidden.
	 */
	Filter filter;
	private ViewGroup cancelArea;

	private TextWatcher textWatcher = new FilterTextWatcher(this);

	public FilterListDialog(Context context, String title, Filter listFilter,
			BaseAdapter listAdapter,
			final AdapterView.OnItemClickListener itemClickListener,
			final android.view.View.OnClickListener cancelAreaListener,
			android.view.View.OnClickListener positiveListener,
			android.view.View.OnClickListener negativeListener) {
		filter = listFilter;
		this.context = context;
		adapter = listAdapter;

		inflater = LayoutInflater.from(this.context);
		root = (RelativeLayout) inflater.inflate(R.layout.filter_list_dialog,
				null);

		searchBar = (RelativeLayout) root
				.findViewById(R.id.search_contact_bar);
		searchInput = (EditText) root
				.findViewById(R.id.search_contact_input);
		titleView = (TextView) root
				.findViewById(R.id.search_contact_title);
		listView = (FastScrollListView) root.findViewById(R.id.search_contact_list);
		cancelArea = (ViewGroup) root.findViewById(R.id.search_contact_clear_area);
		clearIcon = (ImageView) root.findViewById(R.id.search_contact_clear);
		positiveButton = (Button) root.findViewById(R.id.search_contact_confirm);
		negativeButton = (Button) root.findViewById(R.id.search_contact_cancel);

		searchInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		dialog = new Dialog(this.context, R.style.dialog);

		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		dialog.setOnCancelListener(null);

		titleView.setText(title);
		cancelArea.setOnClickListener(cancelAreaListener);
		positiveButton.setOnClickListener(positiveListener);
		negativeButton.setOnClickListener(negativeListener);

		// Fetched once here; show uses it to read the display height.
		windowManager = dialog.getWindow().getWindowManager();
	}

	public final void show() {
		// Refreshing first makes getCount reflect the adapter's current data before the sizing
		// decisions below.
		adapter.notifyDataSetChanged();
		int length = adapter.getCount();

		// Ten or fewer items, or no filter, hides the search bar; otherwise it is made
		// visible again.
		if (length <= 10 || filter == null) {
			searchBar.setVisibility(View.GONE);
		} else {
			searchBar.setVisibility(View.VISIBLE);
			listView.setTextFilterEnabled(true);
			// The query is cleared every time the search bar is shown.
			searchInput.setText("");
			searchInput.addTextChangedListener(textWatcher);
		}

		// For example, on a display 1280 px tall where dpToPx(300) returns 600, lists with more
		// than five items are fixed at 680 px.
		int height = windowManager.getDefaultDisplay().getHeight()
				- DisplayUtils.dpToPx(300);
		if (length > 5) {
			// Lists of five or fewer items keep their layout height. The cap is never reset, so
			// once set it stays in force on later shows.
			listView.getLayoutParams().height = height;
			listView.requestLayout();
		}

		// Width is 270 dp converted to pixels, and height wraps the content.
		int width = DisplayUtils.dpToPx(270);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The content view is set on every show so the new layout params take effect.
		dialog.setContentView(root, layoutParams);
		dialog.show();
	}

	public final void setClearVisible(boolean visible) {
		if (visible) {
			clearIcon.setImageResource(R.drawable.clearn_search_icon);
		} else {
			// Resource 0 clears the image, which hasText then reads as no text.
			clearIcon.setImageResource(0);
		}
	}

	public final void cancel() {
		dialog.cancel();
	}

	public final boolean hasText() {
		return clearIcon.getDrawable() != null;
	}

	public final void resetList() {
		// Passes through to the list's fast-scroll refresh; use it after the filtered data
		// changes.
		listView.refreshFastScroll();
	}

}
