/*
 * Reads Notification objects back from a Parcel using Notification(Parcel, byte) and supplies
 * Notification arrays of the requested size to the platform.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Notification(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Notification[size];
	}
}
