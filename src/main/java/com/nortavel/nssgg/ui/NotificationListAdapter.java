/*
 * Shows the notifications returned by the SNS api as rows with a sender avatar, a service type
 * icon, the sender name, the title, an optional body and a relative time. notifyDataSetChanged
 * reloads the array, stamps the refresh time used for the relative times, keeps the top row in
 * place by notification id, and reposts refreshTask after three seconds, so each refresh schedules
 * the next one. Avatars load through the ImageInfo service set by setService.
 */
package com.nortavel.nssgg.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

/**
 * 新通知列表数据提供者.
 */
public final class NotificationListAdapter extends BaseAdapter 
{
	/** 内部列表控件. */
	private PostListView listView;
	/** 布局解析器. */
	private LayoutInflater inflater;
	/** 数据源. */
	private SnsApi api;
	/** 事件用消息处理器. */
	private Handler handler;
	/** 服务提供者，为消息提供图像. */
	private ImageInfo service;
	/** 通知列表. */
	private Notification[] notifications = new Notification[0];  
	/** 是否为可循环列表. */
	private boolean circular;
	/** 点击图片时的响应. */
	private View.OnClickListener imageClickListener;
	/** 点击列表项时的响应. */
	private View.OnClickListener rowClickListener;
	/** 列表自动刷新任务. */
	private Runnable refreshTask;
	/** 列表本次更新时间. */
	private long lastRefreshTime;
	
	
	/** 
	 * 设置服务提供者.
	 * @param service 服务提供者
	 */
	public final void setService(ImageInfo service) {
		this.service = service;
	}
	
	@Override
	public final int getCount() {
		// In circular mode the count is Integer.MAX_VALUE and positions wrap: with 4
		// notifications, position 9 reads index 9 % 4 = 1.
		return circular ? Integer.MAX_VALUE : this.notifications.length;
	}

	@Override
	public final Object getItem(int position) {
		position = circular ? (position % this.notifications.length) : position;
		return this.notifications[position];
	}

	@Override
	public final long getItemId(int position)
	{
		position = circular ? (position % this.notifications.length) : position;
		return this.notifications[position].getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		position = circular ? (position % this.notifications.length) : position;
		
		// 取得基本显示数据
		Notification notification = this.notifications[position];
		NotificationViewHolder vh;
		
		// 判定是否使用缓存
		if (convertView == null) 
		{
			vh = new NotificationViewHolder();
			
			convertView = inflater.inflate(R.layout.post_item_notification, null);
			vh.avatarView = (ImageView) convertView.findViewById(R.id.post_item_media_picture);
			vh.iconView = (ImageView) convertView.findViewById(R.id.post_item_notification_type_icon);
			vh.titleView = (TextView) convertView.findViewById(R.id.post_item_notification_sender_name);
			vh.timeView = (TextView) convertView.findViewById(R.id.post_item_notification_time);
			vh.subtitleView = (TextView) convertView.findViewById(R.id.post_item_notification_body);
			vh.countView = (TextView) convertView.findViewById(R.id.post_item_notification_count);
			
			vh.avatarView.setOnClickListener(this.imageClickListener);
			vh.avatarView.setTag(vh);
			
			convertView.setOnClickListener(this.rowClickListener);
			convertView.setTag(vh);
		}
		else {
			vh = (NotificationViewHolder) convertView.getTag();
		}
		
		// 设置文本内容
		vh.notification = notification;
		// The reused holder's previous avatar bitmap is recycled before a new one is loaded, so a
		// holder never keeps more than one bitmap.
		if (vh.bitmap != null)
		{
			vh.bitmap.recycle();
			vh.bitmap = null;
		}
		vh.iconView.setImageResource(DisplayUtils.getTypeIconRes(notification.getServiceType()));
		vh.titleView.setText(notification.getSenderName());
		vh.timeView.setText(notification.getTitle());
		// A null or empty body hides the body view with GONE so that it takes no space.
		if (notification.getBody() != null && !notification.getBody().equals(""))
		{
			vh.subtitleView.setText(notification.getBody());
			vh.subtitleView.setVisibility(View.VISIBLE);
		}
		else {
			vh.subtitleView.setVisibility(View.GONE);
		}
		// The relative time is measured from lastRefreshTime, not the current clock, so every row
		// of one refresh shares the same reference point.
		vh.countView.setText(DisplayUtils.formatRelativeTime(this.lastRefreshTime, notification.getUpdateTime()));
		vh.bitmap = DisplayUtils.loadImageWithFallback(this.service, notification.getSenderPic(), R.drawable.default_face_oval, vh.avatarView);
		
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() 
	{
		int pos = -1;
		String notificationId = null;
		int offset = 0;
		
		// The top row is remembered only when the list has children and has not reached the
		// bottom; otherwise the list jumps to the first row afterward.
		if (!this.listView.isBottomReached() && this.listView.getChildCount() > 0)
		{
			pos = this.listView.getTopChildIndex();
			if (pos >= 0)
			{
				View child = this.listView.getChildAt(pos);
				// The child's pixel offset and its notification id let the same notification be
				// placed at the same height after the reload, even if its index has changed.
				offset = child.getTop();
				NotificationViewHolder vh = (NotificationViewHolder) child.getTag();
				notificationId = vh.notification.getNotificationId();
			}
		}
		
		this.lastRefreshTime = System.currentTimeMillis();
		this.notifications = this.api.getNotifications();
		if (this.notifications == null) {
			this.notifications = new Notification[0];
		}
		super.notifyDataSetChanged();
		
		// Example: if the remembered id moved from index 3 to index 5, the list is set to 5 with
		// the saved offset. If the id is gone, the position is left as it is.
		if (notificationId != null)
		{
			pos = -1;
			for (int i = 0, length = this.notifications.length; i < length; i++) 
			{
				if (notificationId.equals(this.notifications[i].getNotificationId()))
				{
					pos = i;
					break;
				}
			}
			
			if (pos >= 0)
			{
				this.listView.setSelectionFromTop(pos, offset);
			}
		}
		else {
			this.listView.setSelection(0);
		}
		
		// Removing a pending run first keeps exactly one refresh queued, three seconds after the
		// latest call, no matter how often this method runs.
		this.handler.removeCallbacks(this.refreshTask);
		this.handler.postDelayed(this.refreshTask, 3000L);
	}
}
