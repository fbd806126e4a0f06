package com.nd.android.update.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * com.nd.android.smartupdate.aidl.ICallback: the 91 assistant reports a download to the app through
 * it (transaction codes 1 to 5 in this order).
 */
public interface UpdateCallback extends IInterface {
    void onProgress(long progress) throws RemoteException;

    void onDownloadSuccess() throws RemoteException;

    void onDownloadFail() throws RemoteException;

    void onDownloadProgress(long current, long total) throws RemoteException;

    void onInstallStart() throws RemoteException;
}
