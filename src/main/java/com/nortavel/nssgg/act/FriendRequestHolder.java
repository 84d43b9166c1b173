/*
 * Per-row holder for the friend-request list. FriendRequestAdapter fills it once for each inflated
 * row and sets it as the tag of the row and of both buttons. On reuse, the adapter rebinds the
 * request and the photo.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.FriendRequest;

final class FriendRequestHolder
{
	public FriendRequest request;

	public Bitmap photo;

	public TextView nameView;

	public ImageView photoView;

	public ImageView genderView;

	public Button acceptButton;

	public Button declineButton;
	
	final FriendManagementActivity activity;
	
	FriendRequestHolder(FriendManagementActivity activity)
	{
		this.activity = activity;
	}
}
