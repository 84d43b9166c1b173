/*
 * Rebuilds People objects from a Parcel via the People(Parcel, byte) constructor and allocates
 * People arrays of the given size.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PeopleCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new People(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new People[size];
	}
}
