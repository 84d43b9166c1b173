/*
 * Shows a popup menu of account types and reports the chosen type bit to a listener. The
 * constructor sets context, account source, mask and mode before creating the adapter, because the
 * adapter reads them while it builds its rows. It then wraps the adapter in an ActionMenu. show,
 * dismiss, isShowing and cancel pass straight through to that menu.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;

public final class AccountTypePicker {

	// Concerned icons.
	static final int[] ICON_TYPES = new int[] { R.drawable.icon_gmail,
			R.drawable.yahoo, R.drawable.icon_hotmail, R.drawable.icon_qq_30,
			R.drawable.icon_qq_30, R.drawable.resume_mail,
			 };

	SnsApi accounts;
	/**
	 * Bit set of server types to offer; 0 means no filtering.
	 */
	int typeMask;
	boolean fixedTypes;
	OnTypeSelectedListener listener;
	Context context;

	/**
	 * Titles indexed in the same order as ICON_TYPES; AccountAdapter reads them when it draws each
	 * row.
	 */
	String[] typeNames;
	AccountAdapter adapter;
	private ActionMenu popup;

	/**
	 * Created during field initialisation, before the constructor body runs; it reads adapter and
	 * listener only when a click happens.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);

	public AccountTypePicker(Context context, SnsApi api, int typeMask,
			OnTypeSelectedListener callback,
			DialogInterface.OnCancelListener cancelListener, int titleId,
			boolean fixedTypes) {
		this.context = context;
		accounts = api;
		this.typeMask = typeMask;
		listener = callback;
		this.fixedTypes = fixedTypes;
		typeNames = this.context.getResources().getStringArray(
				R.array.common_mail_type_titles);
		adapter = new AccountAdapter(this);

		String title = this.context.getResources().getString(titleId);
		popup = new ActionMenu(this.context, title, null, adapter,
				itemClickListener, cancelListener);
	}

	public final void show() {
		popup.show();
	}

	public final void dismiss() {
		popup.dismiss();
	}

	public final boolean isShowing() {
		return popup.isShowing();
	}

	public final void cancel() {
		popup.cancel();
	}

}
