/*
 * Binder interface for asking an update service to download path, with progress and results
 * reported back through an UpdateCallback.
 */
package com.nd.android.update.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface UpdateService extends IInterface {
    public abstract void download(java.lang.String path, UpdateCallback callback)
            throws RemoteException;
}
