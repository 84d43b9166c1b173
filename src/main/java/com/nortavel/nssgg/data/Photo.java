/*
 * Holds one photo or video record and lets it travel in an Android Parcel. The Parcel constructor
 * reads every field in exactly the order writeToParcel writes them, so the two lists must change
 * together. equals compares every field except id. hashCode uses only serverId and postTime, which
 * equals also checks, so equal photos hash alike. compareTo orders by postTime alone, newest
 * first. PhotoCreator reaches the private Parcel constructor through the package-private (Parcel,
 * byte) overload.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable, Comparable {
	private int id;
	private String peopleServerId;
	private String peopleName;
	private String albumServerId;
	private String postServerId;
	private String serverId;

	private int serverType;

	private String name;
	private String thumbnail;
	private String link;
	private String photo;

	private int width;
	private int height;

	private long postTime;

	/**
	 * Both coordinates start at -999 when the no-argument constructor is used; the full
	 * constructor and the Parcel constructor overwrite them. equals compares them with
	 * Double.compare, so two -999 values match.
	 */
	private double longitude = -999;
	private double latitude = -999;

	private String description;

	private boolean isLike;
	private long createTime;
	private long updateTime;
	private boolean isVideo;

	private int likeCount;

	public Photo() {

	}

	public Photo(int id, String peopleServerId, String peopleName,
			String albumServerId, String postServerId, String serverId,
			int serverType, String name, String thumbnail, String link,
			String photo, int width, int height, long postTime,
			double longitude, double latitude, String description,
			boolean isLike, long createTime, long updateTime, boolean isVideo,
			int likeCount) {
		super();
		this.id = id;
		this.peopleServerId = peopleServerId;
		this.peopleName = peopleName;
		this.albumServerId = albumServerId;
		this.postServerId = postServerId;
		this.serverId = serverId;
		this.serverType = serverType;
		this.name = name;
		this.thumbnail = thumbnail;
		this.link = link;
		this.photo = photo;
		this.width = width;
		this.height = height;
		this.postTime = postTime;
		this.longitude = longitude;
		this.latitude = latitude;
		this.description = description;
		this.isLike = isLike;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.isVideo = isVideo;
		this.likeCount = likeCount;
	}

	/**
	 * Each read must mirror the matching write in writeToParcel by type and position. One shifted
	 * field would misread every later value, for example a string read where an int was written.
	 * readString returns null where a null was written.
	 */
	private Photo(Parcel parcel) {
		id = parcel.readInt();
		peopleServerId = parcel.readString();
		peopleName = parcel.readString();
		albumServerId = parcel.readString();
		postServerId = parcel.readString();
		serverId = parcel.readString();
		serverType = parcel.readInt();
		name = parcel.readString();
		thumbnail = parcel.readString();
		link = parcel.readString();
		photo = parcel.readString();
		width = parcel.readInt();
		height = parcel.readInt();
		postTime = parcel.readLong();
		longitude = parcel.readDouble();
		latitude = parcel.readDouble();
		description = parcel.readString();
		// Booleans are stored as ints. Only the value 1 gives true, which matches writeToParcel
		// writing 1 or 0.
		isLike = (parcel.readInt() == 1);
		createTime = parcel.readLong();
		updateTime = parcel.readLong();
		isVideo = (parcel.readInt() == 1);
		likeCount = parcel.readInt();
	}

	/**
	 * The byte argument is ignored. It only gives PhotoCreator, in the same package, a constructor
	 * it can reach, which delegates to the private Parcel constructor.
	 */
	Photo(Parcel parcel, byte unused) {
		this(parcel);
	}

	public final String getServerId() {
		return serverId;
	}

	public final void setServerId(final String serverId) {
		this.serverId = serverId;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setThumbnail(final String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setLink(final String link) {
		this.link = link;
	}

	public final String getLink() {
		return link;
	}

	public final void setPhoto(final String photo) {
		this.photo = photo;
	}

	public final String getPhoto() {
		return photo;
	}

	public final void setWidth(final int width) {
		this.width = width;
	}

	public final int getWidth() {
		return width;
	}

	public final void setHeight(final int height) {
		this.height = height;
	}

	public final int getHeight() {
		return height;
	}

	public final String getPostServerId() {
		return postServerId;
	}

	public final void setPostServerId(final String first) {
		this.postServerId = first;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setAlbumServerId(String albumServerId) {
		this.albumServerId = albumServerId;
	}

	public final void setPeopleServerId(String peopleServerId) {
		this.peopleServerId = peopleServerId;
	}

	public final void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public final long getPostTime() {
		return postTime;
	}

	public final void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public final void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public final boolean isLike() {
		return isLike;
	}

	@Override
	public String toString() {
		return "Photo [ID=" + id + ", mPeopleServerID=" + peopleServerId
				+ ", mPeopleName=" + peopleName + ", mAlbumServerID="
				+ albumServerId + ", mPostServerID=" + postServerId
				+ ", mServerID=" + serverId + ", mServerType=" + serverType
				+ ", mName=" + name + ", mThumbnail=" + thumbnail + ", mLink="
				+ link + ", mPhoto=" + photo + ", mWidth=" + width
				+ ", mHeight=" + height + ", mPostTime=" + postTime
				+ ", mLongitude=" + longitude + ", mLatitude=" + latitude
				+ ", mDescription=" + description + ", mIsLike=" + isLike
				+ ", mCreateTime=" + createTime + "mUpdateTime=" + updateTime
				+ ", mIsVideo=" + isVideo + ", mLikeCount=" + likeCount + "]";
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final String getPeopleServerId() {
		return peopleServerId;
	}

	public final String getPeopleName() {
		return peopleName;
	}

	public final String getAlbumServerId() {
		return albumServerId;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final boolean isVideo() {
		return isVideo;
	}

	public final void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	/**
	 * likeCount has no setter, so it is set only by the full constructor or the Parcel
	 * constructor.
	 */
	public final int getLikeCount() {
		return likeCount;
	}

	@Override
	public boolean equals(Object object) {
		boolean equal;

		if (object instanceof Photo) {
			// The local variable photo shadows the field of the same name, so further down the
			// field is reached as this.photo.
			Photo photo = (Photo) object;

			// String fields go through the null-safe same helper. Doubles use Double.compare,
			// under which NaN equals NaN but 0.0 and -0.0 differ. The && chain stops at the first
			// field that differs.
			equal = same(photo.peopleServerId, peopleServerId)
					&& same(photo.peopleName, peopleName)
					&& same(photo.albumServerId, albumServerId)
					&& same(photo.postServerId, postServerId)
					&& same(photo.serverId, serverId)
					&& photo.serverType == serverType
					&& same(photo.name, name)
					&& same(photo.thumbnail, thumbnail)
					&& same(photo.link, link)
					&& same(photo.photo, this.photo) && photo.width == width
					&& photo.height == height && photo.postTime == postTime
					&& Double.compare(photo.longitude, longitude) == 0
					&& Double.compare(photo.latitude, latitude) == 0
					&& same(photo.description, description)
					&& photo.isLike == isLike
					&& photo.createTime == createTime
					&& photo.updateTime == updateTime
					&& photo.isVideo == isVideo
					&& photo.likeCount == likeCount;
		} else
			equal = false;

		return equal;
	}

	/**
	 * Two nulls count as equal; a null and a non-null never do.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * postTime is folded into 32 bits by XOR of its high and low halves. Example: serverId null
	 * and postTime 0x100000001 give 0x100000001 ^ 0x1 = 0x100000000, which casts to int 0, so the
	 * hash is 31 * 0 + 0 = 0.
	 */
	@Override
	public int hashCode() {
		int result = serverId == null ? 0 : serverId.hashCode();
		return 31 * result + (int) (postTime ^ (postTime >>> 32));
	}

	/**
	 * Sorts newer posts first: a larger postTime comes before a smaller one. Equal times return
	 * 0.
	 */
	@Override
	public int compareTo(Object object) {
		// The cast throws ClassCastException if the argument is not a Photo. Only postTime is
		// read, so photos that differ in every other field still compare as 0 when their times
		// match.
		Photo photo = (Photo) object;

		// Explicit < and > comparisons avoid the overflow that subtracting two longs and narrowing
		// to int could cause, for example with Long.MIN_VALUE against 1.
		if (postTime < photo.postTime)
			return 1;
		else if (postTime > photo.postTime)
			return -1;
		else
			return 0;
	}

	/**
	 * The Android Parcel machinery looks up a public static field named CREATOR to rebuild
	 * instances, so this field's name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator CREATOR = new PhotoCreator();

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	/**
	 * Writes fields in the exact sequence the Parcel constructor reads them. A new field must be
	 * added at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(peopleServerId);
		parcel.writeString(peopleName);
		parcel.writeString(albumServerId);
		parcel.writeString(postServerId);
		parcel.writeString(serverId);
		parcel.writeInt(serverType);
		parcel.writeString(name);
		parcel.writeString(thumbnail);
		parcel.writeString(link);
		parcel.writeString(photo);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.writeLong(postTime);
		parcel.writeDouble(longitude);
		parcel.writeDouble(latitude);
		parcel.writeString(description);
		// Writes 1 or 0, and the reader turns only 1 back into true.
		parcel.writeInt(isLike ? 1 : 0);
		parcel.writeLong(createTime);
		parcel.writeLong(updateTime);
		parcel.writeInt(isVideo ? 1 : 0);
		parcel.writeInt(likeCount);
	}
}
