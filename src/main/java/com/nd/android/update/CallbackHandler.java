/*
 * Delivers download events to an UpdateListener on this handler's thread, chosen by msg.what; a
 * null listener turns every message into a no-op.
 */
package com.nd.android.update;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    private final UpdateListener callback;
    
    CallbackHandler(UpdateListener callback) {
        super();
        this.callback = callback;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (callback != null) {
                    // For what 0, obj must hold a Long or the cast throws; what 1 instead packs
                    // current and total into the int fields arg1 and arg2.
                    long current = (Long) msg.obj;
                    callback.onProgress(current);
                }
                break;
            case 1:
                if (callback != null) {
                    int current = msg.arg1;
                    int total = msg.arg2;
                    callback.onDownloadProgress(current, total);
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onDownloadSuccess();
                }
                break;
        }
    }
}
