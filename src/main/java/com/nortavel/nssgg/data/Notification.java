/*
 * Holds one notification and moves it across Android Parcels: sender details, create and update
 * times, title, body, href, app icon, read flag, type and target id. writeToParcel and the Parcel
 * constructor share one fixed field order. compareTo sorts by updateTime, newest first, rather
 * than by createTime. equals checks every field but id, and hashCode mixes serviceType,
 * notificationId and updateTime, all three of which have setters.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 需要注意的是，Notification的比较是根据时间的递减的，即newer -> older
 * 
 * @see java.lang.Comparable#compareTo(Object)
 */
public class Notification implements Parcelable, Comparable {

	public static final Parcelable.Creator CREATOR = new NotificationCreator();

	private int id;
	private int serviceType;
	private String notificationId;
	private String senderId;
	private String senderName;
	private String senderPic;
	private long createTime;
	private long updateTime;
	private String title;
	private String body;
	private String href;
	private String appIcon;
	private boolean isRead;

	private int type;
	private String targetId;

	public Notification() {
	}

	/**
	 * Copies every argument as given with no validation; null Strings are kept and written to the
	 * parcel as null.
	 */
	public Notification(int id, int serviceType, String notificationId, String senderId, String senderName, String senderPic, long createTime, long updateTime, String title, String body,
			String href, String appIcon, boolean isRead, int type, String targetId) {
		this.id = id;
		this.serviceType = serviceType;
		this.notificationId = notificationId;
		this.senderId = senderId;
		this.senderName = senderName;
		this.senderPic = senderPic;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.title = title;
		this.body = body;
		this.href = href;
		this.appIcon = appIcon;
		this.isRead = isRead;
		this.type = type;
		this.targetId = targetId;
	}

	/**
	 * Reads in writeToParcel's order: two longs after the sender fields, then isRead as an int
	 * where only 0 means false, then type and targetId.
	 */
	private Notification(Parcel in) {
		id = in.readInt();
		serviceType = in.readInt();
		notificationId = in.readString();
		senderId = in.readString();
		senderName = in.readString();
		senderPic = in.readString();
		createTime = in.readLong();
		updateTime = in.readLong();
		title = in.readString();
		body = in.readString();
		href = in.readString();
		appIcon = in.readString();
		isRead = ((in.readInt() == 0) ? false : true);
		type = in.readInt();
		targetId = in.readString();
	}

	// 供 Creator 使用
	Notification(Parcel in, byte b) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * createTime takes no part in ordering or hashing, only in equals.
	 */
	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * notificationId is part of hashCode, so change it only while the object is outside any
	 * hash-based collection.
	 */
	public final void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public final void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public final int getServiceType() {
		return serviceType;
	}

	public final void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * updateTime drives both compareTo and hashCode, so re-sort lists, and remove and re-add
	 * hash-set entries, around this call.
	 */
	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final String getNotificationId() {
		return notificationId;
	}

	public final void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public final String getSenderId() {
		return senderId;
	}

	public final void setSenderPic(String senderPic) {
		this.senderPic = senderPic;
	}

	public final String getSenderName() {
		return senderName;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSenderPic() {
		return senderPic;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setHref(String href) {
		this.href = href;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public final String getBody() {
		return body;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serviceType);
		dest.writeString(notificationId);
		dest.writeString(senderId);
		dest.writeString(senderName);
		dest.writeString(senderPic);
		dest.writeLong(createTime);
		dest.writeLong(updateTime);
		dest.writeString(title);
		dest.writeString(body);
		dest.writeString(href);
		dest.writeString(appIcon);
		dest.writeInt(((isRead) ? 1 : 0));
		dest.writeInt(type);
		dest.writeString(targetId);
	}

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException for any argument that is not a Notification. With updateTime
		// 10 here and 20 in the other, the result is +1, so the newer notification sorts first;
		// equal times give 0 even when other fields differ.
		Notification notification = (Notification) another;
		// 最新的 notification 放在最前面，即 newer -> older
		return updateTime < notification.updateTime? +1:(updateTime == notification.updateTime? 0:-1);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Notification) {
			// id is skipped. Every String field is compared through eq, which treats two nulls as
			// equal.
			Notification c = (Notification) o;
			if (c.serviceType != serviceType) {
				return false;
			}
			if (!eq(c.notificationId, notificationId)) {
				return false;
			}
			if (!eq(c.senderId, senderId)) {
				return false;
			}
			if (!eq(c.senderName, senderName)) {
				return false;
			}
			if (!eq(c.senderPic, senderPic)) {
				return false;
			}
			if (c.createTime != createTime) {
				return false;
			}
			if (c.updateTime != updateTime) {
				return false;
			}
			if (!eq(c.title, title)) {
				return false;
			}
			if (!eq(c.body, body)) {
				return false;
			}
			if (!eq(c.href, href)) {
				return false;
			}
			if (!eq(c.appIcon, appIcon)) {
				return false;
			}
			if (c.isRead != isRead) {
				return false;
			}
			if (c.type != type) {
				return false;
			}
			if (!eq(c.targetId, targetId)) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// For serviceType 1, a null notificationId and updateTime 0, the result is 31 * 31 = 961.
		// All three inputs are compared in equals, so equal notifications hash alike.
		int h = serviceType;
		h = 31 * h + (notificationId == null ? 0 : notificationId.hashCode());
		// XOR folds the high half of the long into the low half: an updateTime of 4294967296 (2 to
		// the 32nd) contributes 1, where a plain cast would give 0.
		h = 31 * h + (int) (updateTime ^ (updateTime >>> 32));
		return h;
	}

	private static boolean eq(String a, String b) {
		// Null equals only null; otherwise String.equals decides, so case differences count.
		return a == null ? b == null : a.equals(b);
	}

	public final String getHref() {
		return href;
	}

	public final String getAppIcon() {
		return appIcon;
	}

	public final boolean isRead() {
		return isRead;
	}

	public final int getType() {
		return type;
	}

	public final String getTargetId() {
		return targetId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Notification [mID : ").append(id)
		.append(", mServiceType :").append(serviceType)
		.append(", mNotificationID :").append(notificationId)
		.append(", mSenderID :").append(senderId)
		.append(", mSenderName :").append(senderName)
		.append(", mSenderPic :").append(senderPic)
		.append(", mCreateTime :").append(createTime)
		.append(", mUpdateTime :").append(updateTime)
		.append(", mTitle :").append(title)
		.append(", mBody :").append(body)
		.append(", mHref :").append(href)
		.append(", mAppIcon :").append(appIcon)
		.append(", mIsRead :").append(isRead)
		.append(", mType :").append(type)
		.append(", mTargetID :").append(targetId)
		.append("]");
		return builder.toString();
	}

}
