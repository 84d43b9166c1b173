/*
 * Rebuilds Album objects from a Parcel by calling Album(Parcel, byte), and supplies Album arrays
 * of the requested length.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Album(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Album[size];
	}
}
