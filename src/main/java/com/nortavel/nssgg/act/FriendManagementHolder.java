/*
 * Per-row holder for friend management that keeps the person shown, the bitmap loaded for it, and
 * the row's name, photo, gender and action views.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.People;

final class FriendManagementHolder
{
	public People person;

	public Bitmap photo;

	public TextView nameView;

	public ImageView photoView;

	public ImageView genderView;

	public ImageButton actionButton;
	
	final FriendManagementActivity activity;
	
	FriendManagementHolder(FriendManagementActivity activity)
	{
		this.activity = activity;
	}
}
