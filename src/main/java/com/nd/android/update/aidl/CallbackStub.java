/*
 * Receiving side of the update callback over Binder. The constructor registers this object under
 * the callback descriptor, asInterface turns an IBinder into an UpdateCallback, and onTransact
 * decodes each incoming call by its code and invokes the matching abstract listener method.
 */
package com.nd.android.update.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackStub extends Binder implements UpdateCallback {
    public CallbackStub() {
        // Attaching here lets queryLocalInterface in asInterface find this object when caller and
        // callee share a process.
        attachInterface(this, "com.nd.android.smartupdate.aidl.ICallback");
    }

    public static UpdateCallback asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A local object under this descriptor is returned as is, so same-process calls skip
        // parceling; any other binder is wrapped in a CallbackProxy, and a null binder yields
        // null.
        IInterface iin = obj.queryLocalInterface("com.nd.android.smartupdate.aidl.ICallback");
        if (((iin != null) && (iin instanceof UpdateCallback))) {
            return ((UpdateCallback) iin);
        }
        return new CallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes map 1 to onProgress, 2 to onDownloadSuccess, 3 to onDownloadFail, 4 to
        // onDownloadProgress and 5 to onInstallStart; the sender must use the same numbers and
        // write arguments in the order each case reads them.
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.nd.android.smartupdate.aidl.ICallback");
                return true;
            }
            case 1: {
                // The descriptor token is checked before any argument is read; a mismatch throws
                // instead of calling the listener.
                data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
                long _arg0;
                _arg0 = data.readLong();
                this.onProgress(_arg0);
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
                this.onDownloadSuccess();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
                this.onDownloadFail();
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
                long _arg0;
                _arg0 = data.readLong();
                long _arg1;
                _arg1 = data.readLong();
                this.onDownloadProgress(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
                this.onInstallStart();
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
