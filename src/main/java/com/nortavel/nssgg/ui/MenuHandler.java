/*
 * Handles the message codes that MenuClickListener sends for the navigation menu, starting
 * activities or showing dialogs with the adapter's context. It is created along with the adapter,
 * so it processes messages on the thread that built the adapter.
 */
package com.nortavel.nssgg.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nortavel.social.R;
import com.nortavel.nssgg.act.LcDirlistActivity;
import com.nortavel.nssgg.act.OperatorActivity;
import com.umeng.fb.a_2;

final class MenuHandler extends Handler {
	final SecondaryListAdapter owner;
	
	MenuHandler(SecondaryListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
			// Code 3 only passes the context to a_2.a.
			case 3:
			    a_2.a(owner.context);
				break;
			case 5:
			    Intent intent = new Intent();
	            intent.setClass(owner.context, OperatorActivity.class);
	            owner.context.startActivity(intent);
				break;
			case 6:
			    // The about text comes from AnalyticsAgent under the key notification, not from
			    // resources.
			    String s = com.umeng.analytics.AnalyticsAgent.getString(owner.context, "notification");
			    AlertDialog about = new AlertDialog.Builder(owner.context)
			    	.setTitle(R.string.navigation_menu_about)
			    	.setMessage(s)
			    	.setPositiveButton(R.string.dismiss, new NavigationDialogCancelListener(owner))
			    	.show();
			    break;
			case 7:
				Intent intent2 = new Intent();
	            intent2.setClass(owner.context, LcDirlistActivity.class);
	            owner.context.startActivity(intent2);
				break;
			case 8:
				// Code 8 shows the msg_to_lc resource text in a dialog titled with the fifth menu
				// row's label.
				String to_lc = owner.context.getResources().getString(R.string.msg_to_lc);
				AlertDialog phoneDialog = new AlertDialog.Builder(owner.context)
			    	.setTitle(R.string.navigation_menu_9)
			    	.setMessage(to_lc)
			    	.setPositiveButton(R.string.dismiss, new NavigationDialogDismissListener(owner))
			    	.show();
				break;
			default:
				break;
		}
	}
}
