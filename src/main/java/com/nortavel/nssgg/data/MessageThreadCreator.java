/*
 * Recreates MessageThread objects from a Parcel through MessageThread(Parcel, byte) and allocates
 * MessageThread arrays of the length the caller asks for.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageThreadCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new MessageThread(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new MessageThread[size];
	}
}
