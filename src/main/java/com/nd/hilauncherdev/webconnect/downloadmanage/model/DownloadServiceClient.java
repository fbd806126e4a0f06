/*
 * Binds to DownloadServerService on demand and forwards download calls to it. setCallback starts
 * the bind, and onServiceConnected takes the service from the in-process binder, opens the latch
 * and tells the callback. Each forwarding method gets the service through service(), which may
 * wait for it, and returns null or false, or does nothing, when there is still no service.
 * release() unbinds and drops the service.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A client's connection to DownloadServerService. Calls made before the service is connected wait
 * for it (up to 10 s) on worker threads; on the main thread they find it only once connected.
 */
public class DownloadServiceClient implements ServiceConnection {

    private final Context context;
    private volatile DownloadServerService service;
    /**
     * Counted down on the first connection only and never reset, so after any disconnect or
     * release, worker threads no longer wait and simply see a null service.
     */
    private final CountDownLatch connected = new CountDownLatch(1);
    private ResultCallback<Boolean> callback;
    private boolean bound = false;

    public DownloadServiceClient(Context context) {
        this.context = context;
    }

    /** Binds to the service; callback is told true once it is ready. */
    public void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
        // When already connected, the callback is told at once; otherwise a bind is started only
        // if none is pending.
        if (service != null) {
            callback.onResult(Boolean.TRUE);
        } else if (!bound) {
            // Keeps bindService's result, so a failed bind (false) is tried again on the next
            // setCallback.
            bound = context.bindService(new Intent(context, DownloadServerService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Other binders leave the service null and the latch closed, so worker-thread calls each
        // wait the full 10 seconds.
        if (binder instanceof DownloadServerService.LocalBinder) {
            service = ((DownloadServerService.LocalBinder) binder).getService();
            connected.countDown();
            if (callback != null) {
                callback.onResult(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public boolean isReady() {
        return service != null;
    }

    private DownloadServerService service() {
        // The main thread never waits, because onServiceConnected is delivered on it and a wait
        // there could only time out.
        if (service == null && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // A timeout is not reported; the service may still be null afterwards, and callers
                // treat that as "not available".
                connected.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and returns the current, possibly
                // null, service.
                Thread.currentThread().interrupt();
            }
        }
        return service;
    }

    public Map<String, BaseDownloadInfo> getDownloadInfos() {
        DownloadServerService s = service();
        return s == null ? null : s.getDownloadInfos();
    }

    public BaseDownloadInfo getDownloadInfo(String id) {
        DownloadServerService s = service();
        return s == null ? null : s.getDownloadInfo(id);
    }

    public void addDownloadTask(BaseDownloadInfo info) {
        DownloadServerService s = service();
        if (s != null) {
            s.addDownloadTask(info);
        }
    }

    /** Continues the download of this id. */
    public boolean downloadByUrl(String id) {
        DownloadServerService s = service();
        return s != null && s.resume(id);
    }

    /** Pauses the download of this id. */
    public boolean removeDownload(String id) {
        DownloadServerService s = service();
        return s != null && s.pause(id);
    }

    /** Stops and deletes the download of this id. */
    public boolean cancelDownload(String id) {
        DownloadServerService s = service();
        return s != null && s.cancel(id);
    }

    public void release() {
        if (bound) {
            // Unbinding happens only after a successful bind, because bound is false otherwise.
            context.unbindService(this);
            bound = false;
        }
        service = null;
    }
}
