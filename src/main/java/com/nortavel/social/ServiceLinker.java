/*
 * Connects SNSManager to the web service: on connect it wraps the binder as the service interface
 * in owner.webService and, if a pending request is registered under owner.pid, calls that
 * request's final listener with total 0 and error 0.
 */
package com.nortavel.social;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.webservice.ISNSWebServiceStub;

final class ServiceLinker implements ServiceConnection {

    final SNSManager owner;
    
    ServiceLinker(SNSManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        owner.webService = ISNSWebServiceStub.asInterface(service);
        PendingRequest request = (PendingRequest) owner.pendingCallbacks.get(owner.pid);
        if (request != null) {
            if (request.listeners[1] != null) {
                request.listeners[1].onResult(request.requestCode, 0, 0);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Dropping every pending request means none of their listeners is called once the
        // connection is lost.
        owner.webService = null;
        if (owner.pendingCallbacks.size() > 0) {
            owner.pendingCallbacks.clear();
        }
    }

}
