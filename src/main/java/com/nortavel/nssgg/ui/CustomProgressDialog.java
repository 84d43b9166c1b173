/*
 * Builds a themed Dialog around the dlg_progress layout, showing a title, a message and one action
 * button whose click goes to the listener passed in. Every view is filled in the constructor, so
 * show may follow it directly. setMessage changes the text while the dialog is up, and dismiss
 * closes it.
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

public final class CustomProgressDialog
{
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout rootLayout;
	private TextView titleView;
	private TextView messageView;
	private Button actionButton;
	
	private Dialog dialog; 
	
	public CustomProgressDialog(Context context, String title, String message, String actionText, View.OnClickListener itemClickListener)
	{
		this.context = context;
		
		this.inflater = LayoutInflater.from(this.context);
		
		// The layout is inflated with no parent and becomes the dialog's content only after its
		// texts and listener are set.
		this.rootLayout = (RelativeLayout) this.inflater.inflate(R.layout.dlg_progress, null);
		
		this.dialog = new Dialog(this.context, R.style.ThemeDialog);
		
		this.titleView = (TextView) this.rootLayout.findViewById(R.id.dlg_progress_title);
		this.messageView = (TextView) this.rootLayout.findViewById(R.id.dlg_progress_message);
		this.actionButton = (Button) this.rootLayout.findViewById(R.id.dlg_progress_action_button);
		
		this.titleView.setText(title);
		this.messageView.setText(message);
		this.actionButton.setText(actionText);
		
		this.actionButton.setOnClickListener(itemClickListener);
		this.dialog.setContentView(this.rootLayout); 
	}
	
	public final void show() {
		this.dialog.show();
	}
	
	public final void setMessage(String message) {
		this.messageView.setText(message);
	}
	
	public final void dismiss() {
		this.dialog.dismiss();
	}
}
