/*
 * Reads EventGuest objects back from a Parcel using EventGuest(Parcel, byte) and creates
 * EventGuest arrays of the requested size for the platform.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventGuestCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new EventGuest(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new EventGuest[size];
	}
}
