/*
 * Holds one link preview and moves it across Android Parcels: a service type, link, name, caption,
 * description, and lists of image and video source strings. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, and the reading side depends on that
 * order. Equality compares every field except mID, hashing uses only the service type and link,
 * and sorting goes by name, ignoring case.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 链接预览.
 */
public class LinkPreview implements Parcelable, Comparable {

	public static final Parcelable.Creator<?> CREATOR = new LinkPreviewCreator();

	private int mID;
	private int mServiceType;
	private String mLink;
	private String mName;
	private String mCaption;
	private String mDescription;

	/**
	 * Both lists are created here, so they already exist when the Parcel constructor body runs,
	 * and readStringList can fill them in place; neither field is ever reassigned.
	 */
	private List<String> mImageSources = new ArrayList<String>();
	private List<String> mVideoSources = new ArrayList<String>();

	public LinkPreview() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field in one method without the other misaligns every value after it.
	 */
	private LinkPreview(Parcel in) {
		mID = in.readInt();
		mServiceType = in.readInt();
		mLink = in.readString();
		mName = in.readString();
		mCaption = in.readString();
		mDescription = in.readString();
		in.readStringList(mImageSources);
		in.readStringList(mVideoSources);
	}

	// 供 Creator 使用
	LinkPreview(Parcel in, byte b) {
		this(in);
	}

	public final String getName() {
		return mName;
	}

	public final void setName(String name) {
		this.mName = name;
	}

	public final String getLink() {
		return mLink;
	}

	public final void setLink(String link) {
		this.mLink = link;
	}

	public final String getCaption() {
		return mCaption;
	}

	public final void setCaption(String caption) {
		this.mCaption = caption;
	}

	public final String getDescription() {
		return mDescription;
	}

	public final void setDescription(String description) {
		this.mDescription = description;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it alter this preview, its
	 * equality and its parcel output.
	 */
	public final List<String> getImageSources() {
		return mImageSources;
	}

	public final void addImageSource(String source) {
		mImageSources.add(source);
	}

	public final List<String> getVideoSources() {
		return mVideoSources;
	}

	public final void addVideoSource(String source) {
		mVideoSources.add(source);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mID);
		dest.writeInt(mServiceType);
		dest.writeString(mLink);
		dest.writeString(mName);
		dest.writeString(mCaption);
		dest.writeString(mDescription);
		dest.writeStringList(mImageSources);
		dest.writeStringList(mVideoSources);
	}

	@Override
	public int compareTo(Object another) {
		// A non-LinkPreview argument throws ClassCastException here, and mName on this side must
		// be non-null; names that differ only in case compare as 0 even though equals tells them
		// apart.
		LinkPreview preview = (LinkPreview) another;
		return mName.compareToIgnoreCase(preview.mName);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof LinkPreview) {
			LinkPreview c = (LinkPreview) o;
			if (c.mServiceType != mServiceType) {
				return false;
			}
			if (!(c.mName == null && mName == null)
					&& !(c.mName != null && c.mName.equals(mName))) {
				return false;
			}
			if (!(c.mLink == null && mLink == null)
					&& !(c.mLink != null && c.mLink.equals(mLink))) {
				return false;
			}
			if (!(c.mCaption == null && mCaption == null)
					&& !(c.mCaption != null && c.mCaption.equals(mCaption))) {
				return false;
			}
			if (!(c.mDescription == null && mDescription == null)
					&& !(c.mDescription != null && c.mDescription.equals(mDescription))) {
				return false;
			}
			if (!c.mImageSources.equals(mImageSources)) {
				return false;
			}
			if (!c.mVideoSources.equals(mVideoSources)) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Service type 3 with link "abc" hashes the string "3.abc", and a null link gives
		// "3.null"; equals compares both values, so equal previews hash alike.
		return ("" + mServiceType + "." + mLink).hashCode();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LinkPreview [id=").append(mID)
			.append(",service Type=").append(mServiceType)
			.append(",link=").append(mLink)
			.append(",name=").append(mName)
			.append(",caption=").append(mCaption)
			.append(",description=").append(mDescription)
			.append(",imageSources=").append(mImageSources)
			.append(",videoSources=").append(mVideoSources)
			.append("]");
		return builder.toString();
	}
}
