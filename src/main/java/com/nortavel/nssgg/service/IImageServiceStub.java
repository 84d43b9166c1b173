package com.nortavel.nssgg.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Server side of the image service (IUploadService). The service runs in the app's process, so
 * asInterface hands back the local object that onBind returned.
 */
public abstract class IImageServiceStub extends Binder implements IUploadService
{
    /**
     * attachInterface registers this binder under this name, and asInterface queries the same
     * name; for any other name queryLocalInterface returns null, and the cast passes that null
     * through.
     */
    static final String DESCRIPTOR = "com.nortavel.nssgg.service.IUploadService";

    public IImageServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IUploadService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        return (IUploadService) iin;
    }

    public IBinder asBinder() {
        return this;
    }
}
