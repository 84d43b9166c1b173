/*
 * Restores Message objects from a Parcel by calling Message(Parcel, byte) and creates Message
 * arrays sized as requested.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Message(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Message[size];
	}
}
