/*
 * Turns each UpdateCallback method into a Binder transaction on the remote object. Every method
 * goes through call, which writes the interface token and then the method's long arguments, sends
 * them under the method's code, waits for the reply and rethrows any exception the receiver wrote
 * into it.
 */
package com.nd.android.update.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of ICallback: writes the token, code and arguments that CallbackStub reads.
 */
class CallbackProxy implements UpdateCallback {
    /**
     * The receiver checks this token first, so it must match the receiving side's descriptor
     * character for character; it is not derived from this class's own package.
     */
    private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.ICallback";
    private final IBinder remote;

    CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Flag 0 makes transact synchronous, so the calling thread blocks until the receiver returns;
     * both pooled parcels go back to the pool in finally, even when transact or readException
     * throws.
     */
    private void call(int code, long[] args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (long arg : args) {
                data.writeLong(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onProgress(long progress) throws RemoteException {
        call(1, new long[]{progress});
    }

    @Override
    public void onDownloadSuccess() throws RemoteException {
        call(2, new long[0]);
    }

    @Override
    public void onDownloadFail() throws RemoteException {
        call(3, new long[0]);
    }

    @Override
    public void onDownloadProgress(long current, long total) throws RemoteException {
        // current is written before total, so the reader must take the two longs back in that same
        // order.
        call(4, new long[]{current, total});
    }

    @Override
    public void onInstallStart() throws RemoteException {
        call(5, new long[0]);
    }
}
