/*
 * Recreates Event objects from a Parcel through the Event(Parcel, byte) constructor and allocates
 * Event arrays sized by the caller.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Event(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Event[size];
	}
}
