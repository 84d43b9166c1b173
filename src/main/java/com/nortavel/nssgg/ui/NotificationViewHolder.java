/*
 * Caches the views of one notification row, the notification bound to it and the avatar bitmap it
 * loaded, which NotificationListAdapter recycles before binding the next notification.
 */
package com.nortavel.nssgg.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Notification;

final class NotificationViewHolder
{
	/** 服务的通知. */
	public Notification notification;
	/** 图像. */
	public ImageView avatarView;
	/** 服务类型图标. */
	public ImageView iconView;
	/** 发送者名称. */
	public TextView titleView;
	/** 通知标题. */
	public TextView timeView;
	/** 通知正文. */
	public TextView subtitleView;
	/** 相对更新时间. */
	public TextView countView;
	/** 头像. */
	public Bitmap bitmap;
}
