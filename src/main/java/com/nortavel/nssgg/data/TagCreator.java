/*
 * Rebuilds Tag objects from a Parcel via Tag(Parcel, byte) and creates Tag arrays of the length
 * the caller passes.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Tag(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Tag[size];
	}
}
