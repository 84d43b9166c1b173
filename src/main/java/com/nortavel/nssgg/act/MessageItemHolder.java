/*
 * View holder for one message row, set as the tag of the row and of its clickable children. It
 * records the row's current position and sender id for the shared listeners, the avatar view in
 * use, and the bitmaps loaded for the row so the adapter can recycle them on the next bind.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.nssgg.ui.LinkTextView;

final class MessageItemHolder
{

    int position;
    String senderId;
    ImageView avatarView;
    TextView titleView;
    RelativeLayout bubbleLayout;
    ImageView leftAvatar;
    ImageView rightAvatar;
    Bitmap avatarBitmap;
    LinkTextView contentView;
    ImageView attachmentView;
    Bitmap attachmentBitmap;
    TextView subtitleView;
    ImageView statusIcon;
    TextView timeView;
    
    final MessagePageActivity activity;

    private MessageItemHolder(MessagePageActivity activity)
    {
    	this.activity = activity;
    }

    MessageItemHolder(MessagePageActivity activity, byte ignored)
    {
    	this(activity);
    }

}
