/*
 * Holds one album's metadata (owner and server ids, server type, name, description, cover, link,
 * item count, timestamps, location and like state) and moves it through Android Parcels. The
 * private Parcel constructor reads fields in the order writeToParcel writes them, and CREATOR
 * reaches that constructor through the package-private overload. compareTo sorts albums newest
 * first by createTime. equals compares every field but id, while hashCode uses only serverType and
 * serverId, which equals also checks.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Album implements Parcelable, Comparable {

	/**
	 * Android finds this creator by the field name CREATOR when rebuilding an Album from a Parcel,
	 * so the field must stay public, static and non-null.
	 */
	public final static Parcelable.Creator CREATOR = new AlbumCreator();

	private int id;
	private String serverId;
	private String peopleServerId;
	private int serverType;
	private String name;
	private String description;
	private String coverIcon;
	private String link;
	private int count;
	private long createTime;
	private long updateTime;
	private String location;
	private boolean isLike;
	private int likeCount;

	public Album() {
	}

	public Album(int id, String peopleServerId, String serverId, int serverType, String name, String description,
			String coverIcon, String link, int count, long createTime, long updateTime, String location,
			boolean isLike, int likeCount) {
		this.id = id;
		this.peopleServerId = peopleServerId;
		this.serverId = serverId;
		this.serverType = serverType;
		this.name = name;
		this.description = description;
		this.coverIcon = coverIcon;
		this.link = link;
		this.count = count;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.location = location;
		this.isLike = isLike;
		this.likeCount = likeCount;
	}

	/**
	 * Order is id, peopleServerId, serverId, serverType, then the rest as in writeToParcel. Both
	 * sides must change together or later fields get misread.
	 */
	private Album(Parcel in) {
		id = in.readInt();
		peopleServerId = in.readString();
		serverId = in.readString();
		serverType = in.readInt();
		name = in.readString();
		description = in.readString();
		coverIcon = in.readString();
		link = in.readString();
		count = in.readInt();
		createTime = in.readLong();
		updateTime = in.readLong();
		location = in.readString();
		// Only exactly 1 reads as true, and writeToParcel only ever writes 1 or 0 for this flag.
		isLike = in.readInt() == 1;
		likeCount = in.readInt();
	}

	// Used by the CREATOR to reach the private parcel constructor.
	Album(Parcel in, byte unused) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setPeopleServerId(String id) {
		peopleServerId = id;
	}

	public final String getPeopleServerId() {
		return peopleServerId;
	}

	public final void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final String getServerId() {
		return serverId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getName() {
		return name;
	}

	public final void setCoverIcon(String coverIcon) {
		this.coverIcon = coverIcon;
	}

	@Override
	public int compareTo(Object another) {
		Album a = (Album) another;
		if (createTime < a.createTime) {
			return 1;
		} else if (createTime > a.createTime) {
			return -1;
		} else {
			return 0;
		}
	}

	public final void setLink(String link) {
		this.link = link;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getDescription() {
		return description;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Album) {
			Album temp = (Album) o;
			return TextUtils.equals(temp.peopleServerId, peopleServerId) && TextUtils.equals(temp.serverId, this.serverId)
					&& temp.serverType == serverType && TextUtils.equals(temp.name, this.name)
					&& TextUtils.equals(temp.description, description) && TextUtils.equals(temp.coverIcon, coverIcon)
					&& TextUtils.equals(temp.link, this.link) && temp.count == count && temp.createTime == createTime
					&& temp.updateTime == updateTime && TextUtils.equals(temp.location, location) && temp.isLike == isLike
					&& temp.likeCount == likeCount;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// serverType and serverId are both checked by equals, so equal albums always share a hash.
		// For example, serverType 3 with a null serverId gives 93.
		return 31 * serverType + (serverId == null ? 0 : serverId.hashCode());
	}

	public final String getCoverIcon() {
		return coverIcon;
	}

	public final String getLink() {
		return link;
	}

	public final int getCount() {
		return count;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final String getLocation() {
		return location;
	}

	public final boolean isLike() {
		return isLike;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Album [");
		builder.append("ID=").append(id);
		builder.append(", mServerID=").append(serverId);
		builder.append(", mPeopleServerID=").append(peopleServerId);
		builder.append(", mServerType=").append(serverType);
		builder.append(", mName=").append(name);
		builder.append(", mDescription=").append(description);
		builder.append(", mCoverIcon=").append(coverIcon);
		builder.append(", mLink=").append(link);
		builder.append(", mCount=").append(count);
		builder.append(", mCreateTime=").append(createTime);
		builder.append(", mUpdateTime=").append(updateTime);
		builder.append(", mLocation=").append(location);
		builder.append(", mIsLike=").append(isLike);
		builder.append(", mLikeCount=").append(likeCount);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(peopleServerId);
		dest.writeString(serverId);
		dest.writeInt(serverType);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(coverIcon);
		dest.writeString(link);
		dest.writeInt(count);
		dest.writeLong(createTime);
		dest.writeLong(updateTime);
		dest.writeString(location);
		dest.writeInt(isLike ? 1 : 0);
		dest.writeInt(likeCount);
	}
}
