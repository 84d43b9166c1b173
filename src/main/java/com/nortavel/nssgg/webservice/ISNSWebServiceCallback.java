package com.nortavel.nssgg.webservice;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback interface the service uses to deliver results back to the client.
 */
public interface ISNSWebServiceCallback extends IInterface
{
    public void onListUpdated(int syncMode, int socialNetwork, int operation, String albumId, List photos) throws RemoteException;
    public void onListReceived(int syncMode, int socialNetwork, int operation, String albumId, List photos) throws RemoteException;
}
