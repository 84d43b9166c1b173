/*
 * Builds Account objects from a Parcel through the Account(Parcel, byte) constructor and allocates
 * Account arrays of a requested size.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Account(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Account[size];
	}
}
