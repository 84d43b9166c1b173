/*
 * Holds one guest entry of an event: the event and person ids, the person's name and picture,
 * reply status and a friend flag. It is filled through setters after the empty constructor, or
 * rebuilt from a Parcel by CREATOR. id is only ever assigned from a Parcel, yet it is still
 * written back out. equals and hashCode cover the same seven fields without id, and compareTo
 * sorts guests by name.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class EventGuest implements Parcelable, Comparable {

	/**
	 * Android looks this creator up by the field name CREATOR, so it must stay public, static and
	 * non-null.
	 */
	public final static Parcelable.Creator CREATOR = new EventGuestCreator();

	private int id;
	private int serverType;
	private String eventId;
	private String peopleId;
	private String peopleName;
	private String peoplePic;
	private String rsvpStatus;
	private boolean isFriend;

	public EventGuest() {
	}

	/**
	 * Reads in the order writeToParcel writes, and any nonzero friend flag reads as true.
	 */
	private EventGuest(Parcel in) {
		id = in.readInt();
		serverType = in.readInt();
		eventId = in.readString();
		peopleId = in.readString();
		peopleName = in.readString();
		peoplePic = in.readString();
		rsvpStatus = in.readString();
		isFriend = in.readInt() == 0 ? false : true;
	}

	// Used by the CREATOR to reach the private parcel constructor.
	EventGuest(Parcel in, byte unused) {
		this(in);
	}

	/**
	 * Overwrites serverType with 1 whatever it held. Because equals and hashCode both include
	 * serverType, this changes how the guest compares and hashes.
	 */
	public final void resetServerType() {
		this.serverType = 1;
	}

	public final void setEventId(String id) {
		eventId = id;
	}

	public final void setFriend(boolean flag) {
		isFriend = flag;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setPeopleId(String peopleId) {
		this.peopleId = peopleId;
	}

	public final String getPeopleId() {
		return peopleId;
	}

	public final void setPeopleName(String name) {
		peopleName = name;
	}

	public final String getPeopleName() {
		return peopleName;
	}

	public final void setPeoplePic(String pic) {
		peoplePic = pic;
	}

	public final String getPeoplePic() {
		return peoplePic;
	}

	public final void setRsvpStatus(String status) {
		rsvpStatus = status;
	}

	@Override
	public int compareTo(Object another) {
		EventGuest g = (EventGuest) another;
		return peopleName.compareTo(g.peopleName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof EventGuest) {
			EventGuest temp = (EventGuest) o;
			return temp.serverType == serverType && eq(temp.eventId, eventId) && eq(temp.peopleId, peopleId)
					&& eq(temp.peopleName, peopleName) && eq(temp.peoplePic, peoplePic)
					&& eq(temp.rsvpStatus, rsvpStatus) && temp.isFriend == isFriend;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { serverType, eventId, peopleId, peopleName, peoplePic, rsvpStatus,
				isFriend });
	}

	/**
	 * Null-safe string equality: true when both are null, false when only one is, and otherwise
	 * String.equals.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EventGuest [");
		builder.append("mServerType=").append(serverType);
		builder.append(", mEventID=").append(eventId);
		builder.append(", mPeopleID=").append(peopleId);
		builder.append(", mPeopleName=").append(peopleName);
		builder.append(", mPeoplePic=").append(peoplePic);
		builder.append(", mRsvpStatus=").append(rsvpStatus);
		builder.append(", mIsFriend=").append(isFriend);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serverType);
		dest.writeString(eventId);
		dest.writeString(peopleId);
		dest.writeString(peopleName);
		dest.writeString(peoplePic);
		dest.writeString(rsvpStatus);
		dest.writeInt(isFriend ? 1 : 0);
	}
};
