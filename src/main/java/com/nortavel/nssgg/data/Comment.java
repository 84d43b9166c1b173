/*
 * Holds one comment: the item it belongs to (belongType, belongId), its server identity, the
 * author's id, name and icons, the message with its headers, timestamps and like state. It travels
 * between Android components as a Parcel. writeToParcel and the private Parcel constructor share a
 * fixed order of sixteen values. equals and hashCode both cover the same fifteen fields, leaving
 * out id, and compareTo sorts by postTime, newest first.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable, Comparable {

	/**
	 * Android locates this creator by the field name CREATOR when unparceling, so it must remain
	 * public, static and non-null.
	 */
	public final static Parcelable.Creator CREATOR = new CommentCreator();

	private int id;
	private int belongType;
	private String belongId;
	private String serverId;
	private int serverType;
	private String peopleId;
	private String peopleName;
	private long createTime;
	private String messageHeader;
	private String messageHeaderDisplay;
	private String message;
	private boolean isLike;
	private long postTime;
	private String peopleIcon;
	private String peopleLargeIcon;
	private int likeCount;

	public Comment() {
	}

	public Comment(int id, int belongType, String belongId, String serverId, int serverType, String peopleId,
			String peopleName, long createTime, String messageHeader, String messageHeaderDisplay, String message,
			String peopleIcon, String peopleLargeIcon, boolean isLike, long postTime, int likeCount) {
		this.id = id;
		this.belongType = belongType;
		this.belongId = belongId;
		this.serverId = serverId;
		this.serverType = serverType;
		this.peopleId = peopleId;
		this.peopleName = peopleName;
		this.createTime = createTime;
		this.messageHeader = messageHeader;
		this.messageHeaderDisplay = messageHeaderDisplay;
		this.message = message;
		this.isLike = isLike;
		this.postTime = postTime;
		this.peopleIcon = peopleIcon;
		this.peopleLargeIcon = peopleLargeIcon;
		this.likeCount = likeCount;
	}

	/**
	 * Reads in the same order writeToParcel writes. A change on one side alone makes each later
	 * read land in the wrong field, or read a long where an int or string was written.
	 */
	private Comment(Parcel in) {
		id = in.readInt();
		belongType = in.readInt();
		belongId = in.readString();
		serverId = in.readString();
		serverType = in.readInt();
		peopleId = in.readString();
		peopleName = in.readString();
		createTime = in.readLong();
		messageHeader = in.readString();
		messageHeaderDisplay = in.readString();
		message = in.readString();
		// Any nonzero value reads as true, and writeToParcel writes 1 or 0.
		isLike = in.readInt() == 0 ? false : true;
		postTime = in.readLong();
		peopleIcon = in.readString();
		peopleLargeIcon = in.readString();
		likeCount = in.readInt();
	}

	// Used by the CREATOR to reach the private parcel constructor.
	Comment(Parcel in, byte unused) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public final String getBelongId() {
		return belongId;
	}

	public final void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public final void setBelongType(int belongType) {
		this.belongType = belongType;
	}

	public final void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public final int getBelongType() {
		return belongType;
	}

	public final void setPeopleId(String peopleId) {
		this.peopleId = peopleId;
	}

	public final void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public final String getServerId() {
		return serverId;
	}

	public final void setPeopleName(String name) {
		this.peopleName = name;
	}

	@Override
	public int compareTo(Object another) {
		Comment a = (Comment) another;
		if (postTime < a.postTime) {
			return 1;
		} else if (postTime > a.postTime) {
			return -1;
		} else {
			return 0;
		}
	}

	public final String getPeopleId() {
		return peopleId;
	}

	public final void setPeopleIcon(String icon) {
		this.peopleIcon = icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Comment) {
			Comment temp = (Comment) o;
			return temp.belongType == belongType && eq(temp.belongId, belongId) && eq(temp.serverId, serverId)
					&& temp.serverType == serverType && eq(temp.peopleId, peopleId)
					&& eq(temp.peopleName, peopleName) && temp.createTime == createTime
					&& eq(temp.messageHeader, messageHeader)
					&& eq(temp.messageHeaderDisplay, messageHeaderDisplay) && eq(temp.message, message)
					&& temp.isLike == isLike && temp.postTime == postTime && eq(temp.peopleIcon, peopleIcon)
					&& eq(temp.peopleLargeIcon, peopleLargeIcon) && temp.likeCount == likeCount;
		} else {
			return false;
		}
	}

	/**
	 * Null-safe string equality: true when both are null, false when only one is, and otherwise
	 * String.equals.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] { belongType, belongId, serverId, serverType, peopleId,
				peopleName, createTime, messageHeader, messageHeaderDisplay, message, isLike, postTime, peopleIcon,
				peopleLargeIcon, likeCount });
	}

	public final String getPeopleIcon() {
		return peopleIcon;
	}

	public final void setPeopleLargeIcon(String icon) {
		peopleLargeIcon = icon;
	}

	public final String getPeopleName() {
		return peopleName;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final String getMessageHeader() {
		return messageHeader;
	}

	public final String getMessageHeaderDisplay() {
		return messageHeaderDisplay;
	}

	public final String getMessage() {
		return message;
	}

	public final boolean isLike() {
		return isLike;
	}

	/**
	 * Only the flag changes; likeCount keeps its value.
	 */
	public final void clearLike() {
		isLike = false;
	}

	public final long getPostTime() {
		return postTime;
	}

	public final String getPeopleLargeIcon() {
		return peopleLargeIcon;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Comment [");
		builder.append("CreateTime=").append(createTime);
		builder.append(", ID=").append(id);
		builder.append(", IsLike=").append(isLike);
		builder.append(", MessageHeader=").append(messageHeader);
		builder.append(", MessageHeaderDisplay=").append(messageHeaderDisplay);
		builder.append(", Message=").append(message);
		builder.append(", PeopleID=").append(peopleId);
		builder.append(", PeopleName=").append(peopleName);
		builder.append(", BelongID=").append(belongId);
		builder.append("BelongType=").append(belongType);
		builder.append(", ServerID=").append(serverId);
		builder.append(", mPostTime=").append(postTime);
		builder.append(", ServerType=").append(serverType);
		builder.append(", mPeopleIcon=").append(peopleIcon);
		builder.append(", mPeopleLargeIcon=").append(peopleLargeIcon);
		builder.append(", mLikeCount=").append(likeCount);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(belongType);
		dest.writeString(belongId);
		dest.writeString(serverId);
		dest.writeInt(serverType);
		dest.writeString(peopleId);
		dest.writeString(peopleName);
		dest.writeLong(createTime);
		dest.writeString(messageHeader);
		dest.writeString(messageHeaderDisplay);
		dest.writeString(message);
		dest.writeInt(isLike ? 1 : 0);
		dest.writeLong(postTime);
		dest.writeString(peopleIcon);
		dest.writeString(peopleLargeIcon);
		dest.writeInt(likeCount);
	}
}
