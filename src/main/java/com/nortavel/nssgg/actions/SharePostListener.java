/*
 * Opens the post composer filled in from the current post: its message as default text, its links,
 * and its author's service type and name.
 */
package com.nortavel.nssgg.actions;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.act.MakePostActivity;

import java.util.ArrayList;

final class SharePostListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	SharePostListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(this.owner.context, MakePostActivity.class);
		intent.setType("text/plain");
		if (this.owner.post.getMessage() != null)
			intent.putExtra("DEFAULT_TEXT", this.owner.post.getMessage());
		String str1 = this.owner.post.getContentLink();
		String str2 = this.owner.post.getLink();
		ArrayList links = new ArrayList();
		// Links are collected with the content link first, then the link, skipping null or empty
		// values; an empty content link and a link x give LINK = [x].
		if ((str1 != null) && (str1.length() > 0))
			links.add(str1);
		if ((str2 != null) && (str2.length() > 0))
			links.add(str2);
		// When both are missing, no LINK extra is sent at all.
		if (!links.isEmpty())
		{
			String[] linkArray = (String[])links.toArray(new String[links.size()]);
			intent.putExtra("LINK", linkArray);
		}
		// The author fields are always sent, even when the message and links are absent.
		intent.putExtra("AUTHOR_SERVICE_TYPE", this.owner.post.getServerType());
		intent.putExtra("AUTHOR_NAME", this.owner.post.getPeopleName());
		this.owner.context.startActivity(intent);
		this.owner.menu.dismiss();
	}
}
