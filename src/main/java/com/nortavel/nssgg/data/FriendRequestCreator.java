/*
 * Restores FriendRequest objects from a Parcel through FriendRequest(Parcel, byte) and allocates
 * FriendRequest arrays whose length the caller passes in.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendRequestCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new FriendRequest(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new FriendRequest[size];
	}
}
