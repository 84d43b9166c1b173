/*
 * Client-side binder proxy for the callback interface: each method packs its arguments into a
 * Parcel and sends it to the wrapped IBinder without waiting for a reply.
 */
package com.nortavel.nssgg.webservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

// Forwards callbacks to a remote ISNSWebServiceCallback as one-way binder transactions (flag 1).
final class CallbackProxy
  implements ISNSWebServiceCallback
{
  private IBinder remote;

  CallbackProxy(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public final void onListReceived(int total, int errorCode, int requestId, String albumId, List items)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    try
    {
      // The token and the write order must match what the receiving stub reads: three ints, the
      // album id string, then the list.
      parcel.writeInterfaceToken("com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
      parcel.writeInt(total);
      parcel.writeInt(errorCode);
      parcel.writeInt(requestId);
      parcel.writeString(albumId);
      parcel.writeList(items);
      IBinder binder = this.remote;
      // Code 2 marks a received list, code 1 an updated one, and no reply parcel is passed.
      binder.transact(2, parcel, null, 1);
      return;
    }
    finally
    {
      // Recycling in finally returns the Parcel to the pool even when transact throws.
      parcel.recycle();
    }
  }

  @Override
  public final void onListUpdated(int total, int errorCode, int requestId, String albumId, List items)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    try
    {
      parcel.writeInterfaceToken("com.nortavel.nssgg.webservice.ISNSWebServiceCallback");
      parcel.writeInt(total);
      parcel.writeInt(errorCode);
      parcel.writeInt(requestId);
      parcel.writeString(albumId);
      parcel.writeList(items);
      IBinder binder = this.remote;
      binder.transact(1, parcel, null, 1);
      return;
    }
    finally
    {
      parcel.recycle();
    }
  }
}
