/*
 * Holds one pending friend request (the requester's people id, server type, name and icon) and
 * moves it through Android Parcels. CREATOR builds instances through the package-private
 * constructor, which reads the five values in writeToParcel's order. equals and hashCode use the
 * same four fields and leave out id.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FriendRequest implements Parcelable {

	/**
	 * Android finds this creator by the field name CREATOR during unparceling, so it must stay
	 * public, static and non-null.
	 */
	public final static Parcelable.Creator CREATOR = new FriendRequestCreator();

	private int id;
	private String peopleId;
	private int serverType;
	private String name;
	private String icon;

	public FriendRequest() {
	}

	public FriendRequest(int id, String peopleId, int serverType, String name, String icon) {
		this.id = id;
		this.peopleId = peopleId;
		this.serverType = serverType;
		this.name = name;
		this.icon = icon;
	}

	/**
	 * Reads id, peopleId, serverType, name and icon in the same order writeToParcel writes them,
	 * so both sides must change together.
	 */
	private FriendRequest(Parcel in) {
		id = in.readInt();
		peopleId = in.readString();
		serverType = in.readInt();
		name = in.readString();
		icon = in.readString();
	}

	// Used by the CREATOR to reach the private parcel constructor.
	FriendRequest(Parcel in, byte unused) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setPeopleId(String id) {
		peopleId = id;
	}

	public final String getPeopleId() {
		return peopleId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Sets serverType to 1 regardless of its earlier value, which also changes equals and hashCode
	 * results for this request.
	 */
	public final void resetServerType() {
		serverType = 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FriendRequest) {
			FriendRequest temp = (FriendRequest) o;
			return TextUtils.equals(temp.peopleId, peopleId) && temp.serverType == serverType
					&& TextUtils.equals(temp.name, name) && TextUtils.equals(temp.icon, icon);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int result = peopleId == null ? 0 : peopleId.hashCode();
		result = 31 * result + serverType;
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (icon == null ? 0 : icon.hashCode());
		return result;
	}

	public final String getIcon() {
		return icon;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(peopleId);
		dest.writeInt(serverType);
		dest.writeString(name);
		dest.writeString(icon);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FriendRequest [");
		builder.append("ServerType= ").append(serverType);
		builder.append(", ID= ").append(id);
		builder.append(", PeopleID= ").append(peopleId);
		builder.append(", Name= ").append(name);
		builder.append(", Icon= ").append(icon);
		builder.append("]");
		return builder.toString();
	}
}
