/*
 * Client side of UpdateService: download writes the descriptor token, path and callback binder
 * into a parcel and sends transaction 1 to the remote binder.
 */
package com.nd.android.update.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy implementation
 */
class UpdateServiceProxy implements UpdateService {
    private IBinder remote;
    
    UpdateServiceProxy(IBinder remote) {
        this.remote = remote;
    }
    
    @Override
    public void download(String path, UpdateCallback callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.android.smartupdate.aidl.IUpdateService");
            data.writeString(path);
            // A null callback travels as a null binder, which the stub turns back into a null
            // UpdateCallback.
            data.writeStrongBinder((((callback != null)) ? (callback.asBinder())
                    : (null)));
            // Flags 0 makes the call wait for the reply, and readException rethrows any exception
            // the service wrote; the finally block recycles both parcels even when it throws.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public IBinder asBinder() {
        return remote;
    }
    
}
