/*
 * Holds one person linked to an account and carries it across Android Parcels: profile id, server
 * type, name, contact details, icons, detail text and four relationship flags. writeToParcel and
 * the Parcel constructor use one fixed order, storing each flag as an int. compareTo orders by
 * name ignoring case, equals checks every field except id, and hashCode uses only serverType and
 * peopleId. The contact flag is written by clearContact and setSubscribed, as well as by the
 * constructors and the parcel.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * People的比较均是名字的忽略大小写的比较
 * 
 * @see java.lang.Comparable#compareTo(Object)
 */
public class People implements Parcelable, Comparable {

	public static final Parcelable.Creator CREATOR = new PeopleCreator();

	private int id;
	private int accountId;
	private String peopleId;
	private int serverType;
	private String name;
	private String link;
	private long birthday;
	private String email;
	private String phone;
	private String website;
	private String icon;
	private String largeIcon;
	private String detailInfo;//详细信息
	private boolean isContact;
	private boolean isFriend;
	private boolean isPage;
	private boolean isRequestFriend;//请求加为好友中

	public People() {
	}

	/**
	 * Stores each argument unchanged with no checks; a null name is accepted here, but compareTo
	 * needs a non-null name on the calling side.
	 */
	public People(int id, int accountId, String peopleId, int serverType, String name, String link, long birthday, String email, String phone,
			String website, String icon, String largeIcon, String detailInfo, boolean isContact, boolean isFriend, boolean isPage,
			boolean isRequestFriend) {
		this.id = id;
		this.accountId = accountId;
		this.peopleId = peopleId;
		this.serverType = serverType;
		this.name = name;
		this.link = link;
		this.birthday = birthday;
		this.email = email;
		this.phone = phone;
		this.website = website;
		this.icon = icon;
		this.largeIcon = largeIcon;
		this.detailInfo = detailInfo;
		this.isContact = isContact;
		this.isFriend = isFriend;
		this.isPage = isPage;
		this.isRequestFriend = isRequestFriend;
	}

	/**
	 * Reads in the order writeToParcel writes. The four flags follow detailInfo as ints, in the
	 * order isContact, isFriend, isPage, isRequestFriend, with 0 as false and anything else as
	 * true.
	 */
	private People(Parcel in) {
		id = in.readInt();
		accountId = in.readInt();
		peopleId = in.readString();
		serverType = in.readInt();
		name = in.readString();
		link = in.readString();
		birthday = in.readLong();
		email = in.readString();
		phone = in.readString();
		website = in.readString();
		icon = in.readString();
		largeIcon = in.readString();
		detailInfo = in.readString();
		isContact = ((in.readInt() == 0) ? false : true);
		isFriend = ((in.readInt() == 0) ? false : true);
		isPage = ((in.readInt() == 0) ? false : true);
		isRequestFriend = ((in.readInt() == 0) ? false : true);
	}

	// 供 Creator 使用
	People(Parcel in, byte b) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	/**
	 * peopleId feeds hashCode, so take the object out of any hash-based set or map key before
	 * changing it, and put it back after.
	 */
	public final void setPeopleId(String peopleId) {
		this.peopleId = peopleId;
	}

	public final void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public final int getAccountId() {
		return accountId;
	}

	public final void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	/**
	 * Renaming changes compareTo order, so a sorted list holding this person needs re-sorting.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	public final void setPage(boolean isPage) {
		this.isPage = isPage;
	}

	public final String getPeopleId() {
		return peopleId;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final void setRequestFriend(boolean isRequestFriend) {
		this.isRequestFriend = isRequestFriend;
	}

	/**
	 * serverType is also hashed, so the same rule as for setPeopleId applies.
	 */
	public final void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getName() {
		return name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getLink() {
		return link;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	public final long getBirthday() {
		return birthday;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getEmail() {
		return email;
	}

	public final void setLargeIcon(String largeIcon) {
		this.largeIcon = largeIcon;
	}

	public final void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getWebsite() {
		return website;
	}

	public final String getIcon() {
		return icon;
	}

	public final String getLargeIcon() {
		return largeIcon;
	}

	public final String getDetailInfo() {
		return detailInfo;
	}

	public final boolean isContact() {
		return isContact;
	}

	/**
	 * Only clears the flag; setSubscribed turns it back on.
	 */
	public final void clearContact() {
		// isContact is compared in equals but not hashed, so clearing it can make two formerly
		// equal people unequal while their hashes stay the same.
		isContact = false;
	}

	/**
	 * A person the account follows is stored with the contact flag set.
	 */
	public final void setSubscribed(boolean subscribed) {
		// Writes the same field as clearContact, so setSubscribed(false) has the same effect as
		// clearContact.
		isContact = subscribed;
	}

	public final boolean isFriend() {
		return isFriend;
	}

	public final boolean isPage() {
		return isPage;
	}

	public final boolean isRequestFriend() {
		return isRequestFriend;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(accountId);
		dest.writeString(peopleId);
		dest.writeInt(serverType);
		dest.writeString(name);
		dest.writeString(link);
		dest.writeLong(birthday);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(website);
		dest.writeString(icon);
		dest.writeString(largeIcon);
		dest.writeString(detailInfo);
		// Flags are written as 1 or 0 after the Strings, matching the order in which the Parcel
		// constructor reads them back.
		dest.writeInt(((isContact) ? 1 : 0));
		dest.writeInt(((isFriend) ? 1 : 0));
		dest.writeInt(((isPage) ? 1 : 0));
		dest.writeInt(((isRequestFriend) ? 1 : 0));
	}

	@Override
	public int compareTo(Object another) {
		// A non-People argument throws ClassCastException, and this side's name must be non-null.
		// "alice" and "Alice" compare as 0, although equals, which is case-sensitive, tells them
		// apart.
		People people = (People) another;
		return name.compareToIgnoreCase(people.name);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof People) {
			People c = (People) o;
			// id is not compared. accountId, peopleId and serverType are checked first. peopleId
			// and the later Strings allow null on both sides.
			if (c.accountId != accountId) {
				return false;
			}
			if (!(c.peopleId == null && peopleId == null) && !(c.peopleId != null && c.peopleId.equals(peopleId))) {
				return false;
			}
			if (c.serverType != serverType) {
				return false;
			}
			if (!(c.name == null && name == null) && !(c.name != null && c.name.equals(name))) {
				return false;
			}
			if (!(c.link == null && link == null) && !(c.link != null && c.link.equals(link))) {
				return false;
			}
			if (c.birthday != birthday) {
				return false;
			}
			if (!(c.email == null && email == null) && !(c.email != null && c.email.equals(email))) {
				return false;
			}
			if (!(c.phone == null && phone == null) && !(c.phone != null && c.phone.equals(phone))) {
				return false;
			}
			if (!(c.website == null && website == null) && !(c.website != null && c.website.equals(website))) {
				return false;
			}
			if (!(c.icon == null && icon == null) && !(c.icon != null && c.icon.equals(icon))) {
				return false;
			}
			if (!(c.largeIcon == null && largeIcon == null) && !(c.largeIcon != null && c.largeIcon.equals(largeIcon))) {
				return false;
			}
			if (!(c.detailInfo == null && detailInfo == null) && !(c.detailInfo != null && c.detailInfo.equals(detailInfo))) {
				return false;
			}
			if (c.isContact != isContact) {
				return false;
			}
			if (c.isFriend != isFriend) {
				return false;
			}
			if (c.isPage != isPage) {
				return false;
			}
			if (c.isRequestFriend != isRequestFriend) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// serverType 2 with peopleId "p1" hashes the string "2.p1", and a null peopleId gives
		// "2.null". accountId is left out, so people that equals accepts still hash alike, while
		// entries for different accounts can share a hash.
		return ("" + serverType + "." + peopleId).hashCode();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Includes id, which equals ignores, so two equal people can print differently.
		builder.append("People [AccountID=").append(accountId)
			.append(", Birthday=").append(birthday)
			.append(", Email=").append(email)
			.append(", ID=").append(id)
			.append(", Icon=").append(icon)
			.append(", LargeIcon=").append(largeIcon)
			.append(", IsContact=").append(isContact)
			.append(", Link=").append(link)
			.append(", Name=").append(name)
			.append(", PeopleID=").append(peopleId)
			.append(", Phone=").append(phone)
			.append(", ServerType=").append(serverType)
			.append(", WebSite=").append(website)
			.append(", mDetailInfo=").append(detailInfo)
			.append(", mIsContact=").append(isContact)
			.append(", mIsFriend=").append(isFriend)
			.append(", mIsPage=").append(isPage)
			.append(", mIsRequestFriend=").append(isRequestFriend)
			.append("]");
		return builder.toString();
	}

}
