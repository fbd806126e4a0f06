/*
 * Service side of UpdateService. asInterface returns the local UpdateService when the binder has
 * one under the service descriptor, and otherwise an UpdateServiceProxy; onTransact turns
 * transaction 1 into a download call, which subclasses implement.
 */
package com.nd.android.update.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class UpdateServiceStub extends Binder implements UpdateService {
    public static UpdateService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.nd.android.smartupdate.aidl.IUpdateService");
        if (((iin != null) && (iin instanceof UpdateService))) {
            return ((UpdateService) iin);
        }
        return new UpdateServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws android.os.RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.nd.android.smartupdate.aidl.IUpdateService");
                return true;
            }
            case 1: {
                data.enforceInterface("com.nd.android.smartupdate.aidl.IUpdateService");
                String _arg0;
                _arg0 = data.readString();
                UpdateCallback _arg1;
                // The callback binder goes through CallbackStub.asInterface, so a null binder
                // gives a null callback and a binder from another process gives a proxy.
                _arg1 = CallbackStub.asInterface(data
                        .readStrongBinder());
                this.download(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
        }
        // Codes other than 1 and the interface query go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
