/*
 * Builds a styled two-button confirmation dialog from one layout. The constructor fills the title,
 * message and button labels and attaches the caller's click listeners directly. Because those
 * listeners are not wrapped, a button click leaves the dialog open unless the caller dismisses or
 * cancels it. setDetails switches to a separate headline and detail pair in the same layout, and
 * the remaining methods pass through to the Dialog.
 */
package com.nortavel.nssgg.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;

public final class ConfirmDialog {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The root is kept so setDetails can look up the detail views later.
	 */
	private RelativeLayout root;
	private Dialog dialog;

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	public ConfirmDialog(Context context, String title, String message, String positive, String negative,
				   View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
		this.context = context;

		inflater = LayoutInflater.from(this.context);
		root = (RelativeLayout) inflater.inflate(R.layout.confirm_dialog, null);

		dialog = new Dialog(this.context, R.style.dialog);

		titleView = (TextView) root.findViewById(R.id.delete_title);
		messageView = (TextView) root.findViewById(R.id.delete_message);
		positiveButton = (Button) root.findViewById(R.id.delete_confirm);
		negativeButton = (Button) root.findViewById(R.id.delete_cancel);

		titleView.setText(title);
		messageView.setText(message);
		positiveButton.setText(positive);
		negativeButton.setText(negative);

		positiveButton.setOnClickListener(positiveListener);
		negativeButton.setOnClickListener(negativeListener);

		dialog.setContentView(root);
	}

	public final void show() {
		dialog.show();
	}

	/**
	 * Can be called at any time after construction, including while the dialog is showing.
	 */
	public final void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Hides the normal title with INVISIBLE, so it still takes up its layout space, and shows the
	 * detailed head and detail views; the message view keeps its current text.
	 */
	public final void setDetails(String head, String detail) {
		TextView headView = (TextView) root.findViewById(R.id.detailed_delete_title);
		TextView detailView = (TextView) root.findViewById(R.id.detailed_delete_message);
		titleView.setVisibility(View.INVISIBLE);
		headView.setVisibility(View.VISIBLE);
		headView.setText(head);
		detailView.setVisibility(View.VISIBLE);
		detailView.setText(detail);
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

}
