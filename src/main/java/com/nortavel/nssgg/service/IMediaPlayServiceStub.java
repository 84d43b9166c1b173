package com.nortavel.nssgg.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder MediaPlayService returns from onBind. The service runs in the app's own process, so
 * callers get this object itself back from asInterface and call it directly.
 */
public abstract class IMediaPlayServiceStub extends Binder implements IMediaPlayService {
	/**
	 * The constructor attaches this binder under this name, and asInterface queries it.
	 */
	private static final String DESCRIPTOR = "com.nortavel.nssgg.service.IMediaPlayService";

	public IMediaPlayServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Null for a null binder or one that is not this process's player binder.
	 */
	public static IMediaPlayService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// With the instanceof check, another local interface under this name gives null instead of
		// a ClassCastException.
		return (iin instanceof IMediaPlayService) ? (IMediaPlayService) iin : null;
	}

	public IBinder asBinder() {
		return this;
	}
}
