/*
 * Holds one event's details (ids, title and tagline, description, picture, creator and host, type
 * and subtype, start, end and update times, location and venue, privacy, link, network id and
 * reply status) and passes them between Android components as a Parcel. writeToParcel and the
 * private Parcel constructor must keep the same order of twenty-one values, and CREATOR reaches
 * that constructor through the package-private overload. equals checks all twenty-one fields
 * including id. hashCode folds a subset of those fields (id, serviceType, eid, startTime), which
 * keeps it consistent with equals. compareTo sorts events by startTime, latest first.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable, Comparable {

	/**
	 * Android finds this creator by the field name CREATOR when rebuilding an Event, so the field
	 * must stay public, static and non-null.
	 */
	public final static Parcelable.Creator CREATOR = new EventCreator();

	private int id;
	private int serviceType;
	private String eid;
	private String title;
	private String tagline;
	private String description;
	private String picture;
	private String creatorId;
	private boolean hasGuestList;
	private String hostName;
	private String eventType;
	private String eventSubtype;
	private long startTime;
	private long endTime;
	private long updateTime;
	private String location;
	private String venue;
	private String privacy;
	private String link;
	private String networkId;
	private String rsvpStatus;

	public Event() {
	}

	public Event(int id, int serviceType, String eid, String title, String tagline, String description, String picture,
			String creatorId, boolean hasGuestList, String hostName, String eventType, String eventSubtype,
			long startTime, long endTime, long updateTime, String location, String venue, String privacy, String link,
			String networkId, String rsvpStatus) {
		this.id = id;
		this.serviceType = serviceType;
		this.eid = eid;
		this.title = title;
		this.tagline = tagline;
		this.description = description;
		this.picture = picture;
		this.creatorId = creatorId;
		this.hasGuestList = hasGuestList;
		this.hostName = hostName;
		this.eventType = eventType;
		this.eventSubtype = eventSubtype;
		this.startTime = startTime;
		this.endTime = endTime;
		this.updateTime = updateTime;
		this.location = location;
		this.venue = venue;
		this.privacy = privacy;
		this.link = link;
		this.networkId = networkId;
		this.rsvpStatus = rsvpStatus;
	}

	/**
	 * Reads in the order writeToParcel writes: two ints, six strings, the guest-list flag, three
	 * strings, three longs and six strings. Shifting any entry on one side only misaligns all that
	 * follow.
	 */
	private Event(Parcel in) {
		id = in.readInt();
		serviceType = in.readInt();
		eid = in.readString();
		title = in.readString();
		tagline = in.readString();
		description = in.readString();
		picture = in.readString();
		creatorId = in.readString();
		// Only exactly 1 reads as true, and writeToParcel writes 1 or 0.
		hasGuestList = in.readInt() == 1;
		hostName = in.readString();
		eventType = in.readString();
		eventSubtype = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		updateTime = in.readLong();
		location = in.readString();
		venue = in.readString();
		privacy = in.readString();
		link = in.readString();
		networkId = in.readString();
		rsvpStatus = in.readString();
	}

	// Used by the CREATOR to reach the private parcel constructor.
	Event(Parcel in, byte unused) {
		this(in);
	}

	public final int getServiceType() {
		return serviceType;
	}

	public final void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setRsvpStatus(String rsvpStatus) {
		this.rsvpStatus = rsvpStatus;
	}

	public final void setHasGuestList(boolean hasGuestList) {
		this.hasGuestList = hasGuestList;
	}

	public final String getEid() {
		return eid;
	}

	public final void setEid(String eid) {
		this.eid = eid;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final String getTagline() {
		return tagline;
	}

	public final void setTagline(String tagline) {
		this.tagline = tagline;
	}

	@Override
	public int compareTo(Object another) {
		Event e = (Event) another;
		if (startTime < e.startTime) {
			return 1;
		} else if (startTime > e.startTime) {
			return -1;
		} else {
			return 0;
		}
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getPicture() {
		return picture;
	}

	public final void setPicture(String picture) {
		this.picture = picture;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Event) {
			Event e = (Event) o;
			return e.id == id && e.serviceType == serviceType && eq(e.eid, eid) && eq(e.title, title)
					&& eq(e.tagline, tagline) && eq(e.description, description) && eq(e.picture, picture)
					&& eq(e.creatorId, creatorId) && e.hasGuestList == hasGuestList && eq(e.hostName, hostName)
					&& eq(e.eventType, eventType) && eq(e.eventSubtype, eventSubtype)
					&& e.startTime == startTime && e.endTime == endTime && e.updateTime == updateTime
					&& eq(e.location, location) && eq(e.venue, venue) && eq(e.privacy, privacy)
					&& eq(e.link, link) && eq(e.networkId, networkId) && eq(e.rsvpStatus, rsvpStatus);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Builds the hash with the usual multiply-by-31 chain. Overflow simply wraps, and every
		// input is also compared by equals, so equal events always hash alike.
		int result = id;
		result = 31 * result + serviceType;
		result = 31 * result + (eid == null ? 0 : eid.hashCode());
		// Folds the 64-bit start time into 32 bits by XOR-ing its high and low halves. For
		// example, 0x100000002 gives 1 ^ 2 = 3.
		result = 31 * result + (int) (startTime ^ (startTime >>> 32));
		return result;
	}

	/**
	 * Null-safe string equality: true when both are null, false when only one is, and otherwise
	 * String.equals.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public final String getCreatorId() {
		return creatorId;
	}

	public final void setCreatorId(String id) {
		this.creatorId = id;
	}

	public final String getEventSubtype() {
		return eventSubtype;
	}

	public final void setEventSubtype(String eventSubtype) {
		this.eventSubtype = eventSubtype;
	}

	public final boolean isHasGuestList() {
		return hasGuestList;
	}

	public final String getHostName() {
		return hostName;
	}

	public final void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public final String getEventType() {
		return eventType;
	}

	public final void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getVenue() {
		return venue;
	}

	public final void setVenue(String venue) {
		this.venue = venue;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getNetworkId() {
		return networkId;
	}

	public final void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public final String getPrivacy() {
		return privacy;
	}

	public final String getLink() {
		return link;
	}

	public final String getRsvpStatus() {
		return rsvpStatus;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Event [");
		builder.append("mID :").append(id);
		builder.append("mServiceType :").append(serviceType);
		builder.append(", mEID :").append(eid);
		builder.append(", mTitle :").append(title);
		builder.append(", mTagline :").append(tagline);
		builder.append(", mDescription :").append(description);
		builder.append(", mPicture :").append(picture);
		builder.append(", mCreatorID :").append(creatorId);
		builder.append(", mHasGuestList :").append(hasGuestList);
		builder.append(", mHostName :").append(hostName);
		builder.append(", mEventType :").append(eventType);
		builder.append(", mEventSubtype :").append(eventSubtype);
		builder.append(", mStartTime :").append(startTime);
		builder.append(", mEndTime :").append(endTime);
		builder.append(", mUpdateTime :").append(updateTime);
		builder.append(", mLocation :").append(location);
		builder.append(", mVenue :").append(venue);
		builder.append(", mPrivacy :").append(privacy);
		builder.append(", mLink :").append(link);
		builder.append(", mNetworkID :").append(networkId);
		builder.append(", mRsvpStatus :").append(rsvpStatus);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serviceType);
		dest.writeString(eid);
		dest.writeString(title);
		dest.writeString(tagline);
		dest.writeString(description);
		dest.writeString(picture);
		dest.writeString(creatorId);
		dest.writeInt(hasGuestList ? 1 : 0);
		dest.writeString(hostName);
		dest.writeString(eventType);
		dest.writeString(eventSubtype);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(updateTime);
		dest.writeString(location);
		dest.writeString(venue);
		dest.writeString(privacy);
		dest.writeString(link);
		dest.writeString(networkId);
		dest.writeString(rsvpStatus);
	}
}
