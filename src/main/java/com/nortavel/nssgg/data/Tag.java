/*
 * Holds one photo tag and moves it across processes as a Parcel. writeToParcel and the Parcel
 * constructor must handle the thirteen fields in the same order and with the same types; the copy
 * constructor copies the same set. Setters exist for only some fields, so the rest arrive through
 * the parcel or the copy.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A face or name tag on a photo; its fields are the DBTags columns. The text is the tag's message,
 * and the position is the face rectangle's left/top with its width and height.
 */
public class Tag implements Parcelable {

	/**
	 * Parcelable needs a public static CREATOR field to rebuild instances from a parcel.
	 */
	public final static Parcelable.Creator CREATOR = new TagCreator();

	private int serverType;
	private String serverId;
	private String photoId;
	private String peopleId;
	private String peopleName;
	private String message;
	private String authorId;
	private String authorName;
	/**
	 * Stored as doubles, but setLeft and setTop take floats, so values set through them carry only
	 * float precision.
	 */
	private double xCoord;
	private double yCoord;
	private int tagWidth;
	private int tagHeight;
	private long createTime;

	public Tag() {
	}

	public Tag(String peopleId) {
		this.peopleId = peopleId;
	}

	/**
	 * Copies every field; String fields end up referring to the same String objects.
	 */
	public Tag(Tag other) {
		serverType = other.serverType;
		serverId = other.serverId;
		photoId = other.photoId;
		peopleId = other.peopleId;
		peopleName = other.peopleName;
		message = other.message;
		authorId = other.authorId;
		authorName = other.authorName;
		xCoord = other.xCoord;
		yCoord = other.yCoord;
		tagWidth = other.tagWidth;
		tagHeight = other.tagHeight;
		createTime = other.createTime;
	}

	/**
	 * The byte parameter only sets this signature apart and is never read. Reads mirror
	 * writeToParcel exactly, so a new field must be added at the same place in both.
	 */
	Tag(Parcel in, byte unused) {
		serverType = in.readInt();
		serverId = in.readString();
		photoId = in.readString();
		peopleId = in.readString();
		peopleName = in.readString();
		message = in.readString();
		authorId = in.readString();
		authorName = in.readString();
		xCoord = in.readDouble();
		yCoord = in.readDouble();
		tagWidth = in.readInt();
		tagHeight = in.readInt();
		createTime = in.readLong();
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(serverType);
		out.writeString(serverId);
		out.writeString(photoId);
		out.writeString(peopleId);
		out.writeString(peopleName);
		out.writeString(message);
		out.writeString(authorId);
		out.writeString(authorName);
		out.writeDouble(xCoord);
		out.writeDouble(yCoord);
		out.writeInt(tagWidth);
		out.writeInt(tagHeight);
		out.writeLong(createTime);
	}

	public int getServerType() {
		return serverType;
	}

	public String getServerId() {
		return serverId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getPeopleId() {
		return peopleId;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public String getMessage() {
		return message;
	}

	public String getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public double getXCoord() {
		return xCoord;
	}

	public double getYCoord() {
		return yCoord;
	}

	public int getTagWidth() {
		return tagWidth;
	}

	public int getTagHeight() {
		return tagHeight;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Sets the message field, which getMessage returns.
	 */
	public void setText(String text) {
		message = text;
	}

	public void setLeft(float left) {
		xCoord = left;
	}

	public void setTop(float top) {
		yCoord = top;
	}

	public void setWidth(int width) {
		tagWidth = width;
	}

	public void setHeight(int height) {
		tagHeight = height;
	}

	public void setPeopleId(String peopleId) {
		this.peopleId = peopleId;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}
}
