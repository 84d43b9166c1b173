/*
 * Recreates Post objects from a Parcel through the Post(Parcel, byte) constructor and allocates
 * Post arrays of the requested size.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PostCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Post(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Post[size];
	}
}
