/*
 * Turns Parcel data back into Comment objects through the Comment(Parcel, byte) constructor and
 * creates empty Comment arrays on request.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel source) {
		return new Comment(source, (byte) 0);
	}

	public final Object[] newArray(final int size) {
		return new Comment[size];
	}
}
