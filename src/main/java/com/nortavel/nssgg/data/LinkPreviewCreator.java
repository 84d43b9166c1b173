/*
 * Rebuilds LinkPreview objects from a Parcel through the LinkPreview(Parcel, byte) constructor and
 * allocates LinkPreview arrays of the given size.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LinkPreviewCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new LinkPreview(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new LinkPreview[size];
	}
}
