/*
 * Declares the two ways results reach a client, each carrying a total, error code, request id,
 * album id and item list.
 */
package com.nortavel.nssgg.webservice;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ISNSWebServiceCallback extends IInterface
{
    public void onListUpdated(int total, int errorCode, int requestId, String albumId, List items) throws RemoteException;
    public void onListReceived(int total, int errorCode, int requestId, String albumId, List items) throws RemoteException;
}
