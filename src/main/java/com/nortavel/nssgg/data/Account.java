/*
 * Holds one account's sign-in data (name, server type, password, login and session keys, secret,
 * login time, people id and visibility) and carries it between Android components as a Parcel.
 * writeToParcel and the private Parcel constructor share one fixed field order. The CREATOR field
 * rebuilds instances from that stream through the package-private two-argument constructor. equals
 * compares every field except id, hashCode mixes only serverType and accountName, and compareTo
 * orders by serverType alone.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Account implements Parcelable, Comparable {

	/**
	 * Android looks this creator up by the field name CREATOR when unparceling, so it must stay
	 * public, static and non-null.
	 */
	public final static Parcelable.Creator CREATOR = new AccountCreator();

	private String accountName;
	private int serverType;
	private String password;
	private String loginKey;
	private String sessionKey;
	private String secret;
	private long loginTime;
	private int id;
	private String peopleId;
	/**
	 * Starts as true, so an account built with the empty constructor is visible until the full
	 * constructor or a Parcel says otherwise.
	 */
	private boolean visible = true;

	public Account() {
	}

	public Account(int id, int serverType, String accountName, String password, String loginKey, String sessionKey,
			String secret, long loginTime, String peopleId, boolean visible) {
		this.id = id;
		this.serverType = serverType;
		this.accountName = accountName;
		this.password = password;
		this.loginKey = loginKey;
		this.sessionKey = sessionKey;
		this.secret = secret;
		this.loginTime = loginTime;
		this.peopleId = peopleId;
		this.visible = visible;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
	 * the other shifts every later value into the wrong field.
	 */
	private Account(Parcel in) {
		id = in.readInt();
		serverType = in.readInt();
		accountName = in.readString();
		password = in.readString();
		loginKey = in.readString();
		sessionKey = in.readString();
		secret = in.readString();
		loginTime = in.readLong();
		peopleId = in.readString();
		// Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
		visible = in.readInt() == 0 ? false : true;
	}

	// Used by the CREATOR to reach the private parcel constructor.
	Account(Parcel in, byte unused) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public final void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public final void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public final String getAccountName() {
		return accountName;
	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	@Override
	public int compareTo(Object another) {
		Account a = (Account) another;
		if (serverType > a.serverType) {
			return 1;
		} else if (serverType < a.serverType) {
			return -1;
		} else {
			return 0;
		}
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setSecret(String secret) {
		this.secret = secret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Since equals compares password, a cleared account no longer equals a copy that still holds
	 * its password.
	 */
	public final void clearPassword() {
		this.password = null;
	}

	public final void setPeopleId(String id) {
		peopleId = id;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Account) {
			Account temp = (Account) o;
			if (temp.serverType == serverType && TextUtils.equals(temp.accountName, accountName) && TextUtils.equals(temp.password, password)
					&& TextUtils.equals(temp.loginKey, loginKey) && TextUtils.equals(temp.sessionKey, sessionKey)
					&& TextUtils.equals(temp.secret, secret) && temp.loginTime == loginTime && TextUtils.equals(temp.peopleId, peopleId)
					&& temp.visible == visible) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals also checks, so equal accounts always hash alike. For
		// example, serverType 2 with a null accountName hashes to 62.
		return 31 * serverType + (accountName == null ? 0 : accountName.hashCode());
	}

	public final String getLoginKey() {
		return loginKey;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getSecret() {
		return secret;
	}

	public final long getLoginTime() {
		return loginTime;
	}

	public final String getPeopleId() {
		return peopleId;
	}

	public final boolean isVisible() {
		return visible;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Account [");
		builder.append("Account=").append(accountName);
		builder.append(", ID=").append(id);
		builder.append(", LoginKey=").append(loginKey);
		builder.append(", SessionKey=").append(sessionKey);
		builder.append(", Secret=").append(secret);
		builder.append(", LoginTime=").append(loginTime);
		builder.append(", Password=").append(password);
		builder.append(", PeopleID=").append(peopleId);
		builder.append(", ServerType=").append(serverType);
		builder.append(", mVisible=").append(visible);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serverType);
		dest.writeString(accountName);
		dest.writeString(password);
		dest.writeString(loginKey);
		dest.writeString(sessionKey);
		dest.writeString(secret);
		dest.writeLong(loginTime);
		dest.writeString(peopleId);
		dest.writeInt(visible ? 1 : 0);
	}
}
