/*
 * Base class for objects that receive image-service results. The constructor registers the object
 * as the local interface for its descriptor, asInterface looks that registration up, and
 * onTransact unpacks an onResult call from a Parcel. Subclasses supply onResult itself.
 */
package com.nortavel.nssgg.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the image service's callback. The image service runs in the app's process, so
 * asInterface hands back the local object.
 */
public abstract class IImageServiceCallbackStub extends Binder implements IImageServiceCallback
{
    static final String DESCRIPTOR = "com.nortavel.nssgg.service.IImageServiceCallback";
    static final int TRANSACTION_onResult = Binder.FIRST_CALL_TRANSACTION;

    public IImageServiceCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IImageServiceCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A binder with no local interface for DESCRIPTOR yields null, since no proxy is built.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        return (IImageServiceCallback) iin;
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // Arguments are read in the order the sender wrote them, count first and then path; any
        // other code goes to Binder's default handling.
        if (code == TRANSACTION_onResult) {
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readInt(), data.readString());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
