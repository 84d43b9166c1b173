package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Photo objects from a Parcel through Photo's package-visible constructor.
 */
final class PhotoCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Photo(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Photo[size];
	}
}
