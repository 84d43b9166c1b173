/*
 * Receives ISNSWebServiceCallback calls over Binder and forwards them to the abstract methods a
 * subclass implements. A client can therefore pass such a stub into ISNSWebService calls and be
 * called back from another process. asInterface works in the other direction: it gives the holder
 * of a received binder a callable ISNSWebServiceCallback, either the local object or a
 * CallbackProxy.
 */
package com.nortavel.nssgg.webservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ISNSWebServiceCallbackStub extends Binder implements ISNSWebServiceCallback
{
    /**
     * onListUpdated is code 1 (FIRST_CALL_TRANSACTION) and onListReceived is code 2, and the
     * sending side must use the same numbers.
     */
    static final int TRANSACTION_onListUpdated = Binder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onListReceived = TRANSACTION_onListUpdated + 1;

    public ISNSWebServiceCallbackStub() {
        attachInterface(this, "com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
    }

    public static ISNSWebServiceCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
        if (iin != null && iin instanceof ISNSWebServiceCallback) {
            return (ISNSWebServiceCallback) iin;
        }
        return new CallbackProxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // callback calls write no reply
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
            return true;
        }
        case TRANSACTION_onListUpdated: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
            // Both callbacks read three ints, a String album id and a list rebuilt with this
            // class's loader, and the reads must follow the order in which the sender wrote them.
            onListUpdated(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readArrayList(this.getClass().getClassLoader()));
            return true;
        }
        case TRANSACTION_onListReceived: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
            onListReceived(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readArrayList(this.getClass().getClassLoader()));
            return true;
        }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
